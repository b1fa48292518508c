package com.jaldara.stasdk.service;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only onLoadingComplete acts; the other callbacks do nothing, so the bottom
 * banner shows only from there.
 */
class BottomBannerImageListener implements ImageLoadingListener {

	final MzwService service;

	BottomBannerImageListener(MzwService service) {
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
		// Reports with the bottomBannerInfo id, then shows the bottom banner.
		com.jaldara.stasdk.ads.AdManager.reportAd(service.activity,
				service.bottomBannerInfo.getId(), "1", service);
		service.bottomBannerAd.show();
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason) {

	}

}
