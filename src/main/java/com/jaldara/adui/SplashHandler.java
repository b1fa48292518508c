package com.jaldara.adui;

import android.os.Handler;
import android.os.Message;

import com.jaldara.stacore.R;

/**
 * 1 runs nextPage. 2 shows next_min, decrements it and re-posts every second until it drops below
 * zero; 3 shows 3, 2, 1, 0.
 */
class SplashHandler extends Handler {
	final SplashAdActivity activity;

	SplashHandler(SplashAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.nextPage();
			break;
		case 2:
			if (SplashAdActivity.next_min >= 0) {
				activity.skip_view.setText(activity.getString(R.string.click_to_skip) + SplashAdActivity.next_min--);
				activity.handler.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		}
	}
}
