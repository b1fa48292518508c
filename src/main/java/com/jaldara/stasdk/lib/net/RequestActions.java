package com.jaldara.stasdk.lib.net;

import com.jaldara.stasdk.lib.http.ApiUrls;

/**
 * Actions that request listeners receive.
 */
public class RequestActions {
	/**
	 * The ad list: the action the splash-ad callback passes.
	 */
	public static final String AD_LIST = ApiUrls.SPLASH_AD;
}
