/*
 * Reports a splash ad as shown, using ad_type "1", once its image has finished loading.
 */
package com.jaldara.adui;

import android.graphics.Bitmap;
import android.view.View;

import com.jaldara.stasdk.ads.AdManager;
import com.jaldara.stasdk.domain.AdInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdImageLoadListener implements ImageLoadingListener {
	final SplashAdActivity activity;
	final AdInfo info;

	AdImageLoadListener(SplashAdActivity activity, AdInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The activity is passed twice, as the Context and as the RequestListener that receives
		// the report's results.
		AdManager.reportAd(activity, info.getId(), "1", activity);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/**
	 * A failed load reports nothing, so an ad whose image never appears is not counted as shown.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}
}
