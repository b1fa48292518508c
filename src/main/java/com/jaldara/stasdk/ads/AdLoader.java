/*
 * Declares the three ad requests (welcome configuration, splash ads and ad reports), each
 * reporting its outcome through a RequestListener.
 */
package com.jaldara.stasdk.ads;

import android.content.Context;

import com.jaldara.stasdk.lib.http.core.RequestListener;

/**
 * 广告加载
 * 
 * 
 */
public interface AdLoader {

	void loadWelcomeAd(Context context, RequestListener callback);

	void reportAd(Context context, String advId, String adType, RequestListener callback);
	
	void loadSplashAd(Context context, RequestListener callback);
}
