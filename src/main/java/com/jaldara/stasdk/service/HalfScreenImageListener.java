/*
 * When the half-screen ad image finishes loading, reports service.halfScreenInfo's id to AdManager
 * with code "1" and then shows service.halfScreenAd, so the report is made before the ad appears.
 */
package com.jaldara.stasdk.service;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only onLoadingComplete acts; the other callbacks do nothing, so the
 * half-screen ad shows only from there.
 */
class HalfScreenImageListener implements ImageLoadingListener {

	final MzwService service;

	HalfScreenImageListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// halfScreenInfo and halfScreenAd must be set before the load completes, or this callback
		// throws before the ad is shown.
		com.jaldara.stasdk.ads.AdManager.reportAd(service.activity,
				service.halfScreenInfo.getId(), "1", service);
		service.halfScreenAd.show();
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason) {
	}

}
