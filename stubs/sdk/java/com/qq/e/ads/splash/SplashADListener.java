/*
 * Stand-in for the ad network SDK's splash listener (stubs/, see README).
 */
package com.qq.e.ads.splash;

public interface SplashADListener {

	void onADDismissed();

	void onNoAD(int errorCode);

	void onADClicked();

	void onADTick(long millisUntilFinished);
}
