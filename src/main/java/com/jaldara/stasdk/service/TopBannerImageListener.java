/*
 * When the top banner image finishes loading, reports service.topBannerInfo's id to AdManager with
 * code "1", then shows service.topBannerAd once the report call returns.
 */
package com.jaldara.stasdk.service;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only onLoadingComplete acts; the other callbacks do nothing, so the top banner
 * shows only from there.
 */
class TopBannerImageListener implements ImageLoadingListener {

	final MzwService service;

	TopBannerImageListener(MzwService service) {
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
		// Needs topBannerInfo set by this point; service.activity is whatever StatusPollTask last
		// stored.
		com.jaldara.stasdk.ads.AdManager.reportAd(service.activity,
				service.topBannerInfo.getId(), "1", service);

		service.topBannerAd.show();
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason) {

	}

}
