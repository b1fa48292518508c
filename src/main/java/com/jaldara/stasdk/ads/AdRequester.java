/*
 * Sends the three ad requests through HttpClient. Each starts from the device parameter map, wraps
 * it as form parameters and targets the action URL with the app's package name appended. The
 * response goes to a callback made for that request, which is given the bare action so listeners
 * can tell which request an event belongs to.
 */
package com.jaldara.stasdk.ads;

import android.content.Context;

import com.jaldara.stasdk.lib.http.ApiUrls;
import com.jaldara.stasdk.lib.http.HttpClient;
import com.jaldara.stasdk.lib.http.core.FormParams;
import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.resource.prefs.DeviceParams;

import java.util.HashMap;

public class AdRequester implements AdLoader {

	@Override
	public void loadWelcomeAd(Context context, RequestListener callback) {
		// 获取广告设置
		HashMap<String, String> param = DeviceParams.buildDeviceParams();
		FormParams formParams = new FormParams(param);
		String action = ApiUrls.AD_CONFIG;
		HttpClient.request(context, action + context.getPackageName(), formParams, new WelcomeAdCallback(this, callback, action));
	}

	@Override
	public void reportAd(Context context, String id, String ad_type, RequestListener callback) {
		HashMap<String, String> param = DeviceParams.buildDeviceParams();
		FormParams formParams = new FormParams(param);
		// The ad id and ad_type ("1" on image load, "2" on click in the splash UI) are added on
		// top of the device parameters.
		formParams.put("id", id);
		formParams.put("ad_type", ad_type);
		String action = ApiUrls.AD_REPORT;
		HttpClient.request(context, action + context.getPackageName(), formParams, new AdReportCallback(this, callback, action));
	}
	
	@Override
	public void loadSplashAd(Context context, RequestListener callback) {
		// 获取启动页广告
		HashMap<String, String> param = DeviceParams.buildDeviceParams();
		FormParams formParams = new FormParams(param);
		String action = ApiUrls.SPLASH_AD;
		HttpClient.request(context, action + context.getPackageName(), formParams, new SplashAdCallback(this, callback, action));
	}

}
