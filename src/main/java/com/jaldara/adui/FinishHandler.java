/*
 * Finishes the given FullScreenAdActivity when it handles message 1; other message codes are
 * ignored.
 */
package com.jaldara.adui;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
	final FullScreenAdActivity activity;

	FinishHandler(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.finish();
			break;
		}
	}
}
