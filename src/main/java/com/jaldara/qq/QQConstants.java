/*
 * Identifiers passed to the ad SDK constructors: one app ID and one position ID per ad format.
 */
package com.jaldara.qq;

public class QQConstants {
	public static final String APPID = "YOUR_QQ_APP_ID";
	public static final String BannerPosID = "YOUR_BANNER_POS_ID";
	public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
