/*
 * Static entry point for ad requests. Each method forwards its arguments unchanged to one shared
 * AdLoader, an AdRequester created when the class loads, so callers never hold a loader
 * themselves.
 */
package com.jaldara.stasdk.ads;

import android.content.Context;

import com.jaldara.stasdk.lib.http.core.RequestListener;

/**
 * 广告管理类
 * 
 * 
 */
public class AdManager {

	/**
	 * The only loader; all three methods delegate to it.
	 */
	private static AdLoader loader = new AdRequester();

	/**
	 * 读取广告设置
	 * 
	 * @param context
	 */
	public static void loadWelcomeAd(Context context, RequestListener callback) {
		loader.loadWelcomeAd(context, callback);
	}

	/**
	 * 通知服务器广告展示与点击情况
	 * 
	 * @param context
	 * @param id
	 * @param ad_type
	 */
	public static void reportAd(Context context, String id, String ad_type, RequestListener callback) {
		loader.reportAd(context, id, ad_type, callback);
	}
	
	/**
	 * 读取启动页广告
	 * 
	 * @param context
	 */
	public static void loadSplashAd(Context context, RequestListener callback) {
		loader.loadSplashAd(context, callback);
	}
}
