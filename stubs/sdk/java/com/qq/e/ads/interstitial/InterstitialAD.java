/*
 * Stand-in for the ad network SDK's interstitial ad (stubs/, see README): the network is not
 * rebuilt here, so every load is answered with "no ad" on the main thread and nothing is shown.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {

	public static final int NO_AD = 0;

	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(NO_AD);
			}
		});
	}

	public void show() {
	}

	public void closePopupWindow() {
	}

	public void destory() {
	}
}
