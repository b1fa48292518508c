/*
 * Stand-in for the ad network SDK's interstitial listener (stubs/, see README).
 */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

	public void onADReceive() {
	}

	public void onNoAD(int errorCode) {
	}

	public void onADClosed() {
	}

	public void onADClicked() {
	}
}
