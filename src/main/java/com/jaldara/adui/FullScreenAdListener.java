/*
 * Drives the full-screen activity from interstitial ad events: a received ad is shown at once,
 * while a click, a close or a no-ad result finishes the activity.
 */
package com.jaldara.adui;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

class FullScreenAdListener extends AbstractInterstitialADListener {
	final FullScreenAdActivity activity;

	FullScreenAdListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onADClicked() {
		activity.finish();
	}

	@Override
	public void onADClosed() {
		activity.finish();
	}

	@Override
	public void onADReceive() {
		activity.iad.show();
	}

	@Override
	public void onNoAD(int arg0) {
		activity.finish();
	}

}
