package com.jaldara.stasdk.service;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Only the overload that receives a Bitmap acts; the other callbacks do nothing, so the bottom
 * banner shows only from there.
 */
class ImageLoadedListenerD implements com.a.a.b.f.a {

	final MzwService service;

	ImageLoadedListenerD(MzwService service) {
		this.service = service;
	}

	@Override
	public void a(String uri, View view) {

	}

	@Override
	public void b(String uri, View view) {

	}

	@Override
	public void a(String uri, View view, Bitmap bitmap) {
		// Reports with the bottomBannerInfo id, then shows the bottom banner.
		com.jaldara.stasdk.ads.AdManager.reportAd(service.activity,
				service.bottomBannerInfo.getId(), "1", service);
		service.bottomBannerAd.show();
	}

	@Override
	public void a(String uri, View view, com.a.a.b.a.b reason) {

	}

}
