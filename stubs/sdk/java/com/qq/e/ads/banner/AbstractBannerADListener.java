/*
 * Stand-in for the ad network SDK's banner listener (stubs/, see README).
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public void onADReceiv() {
	}

	public void onNoAD(int errorCode) {
	}

	public void onADClicked() {
	}

	public void onADClosed() {
	}
}
