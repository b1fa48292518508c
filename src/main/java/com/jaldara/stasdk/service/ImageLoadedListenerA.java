package com.jaldara.stasdk.service;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Only the overload that receives a Bitmap acts; the other callbacks do nothing, so the
 * full-screen ad shows only from there.
 */
class ImageLoadedListenerA implements com.a.a.b.f.a {

	final MzwService service;

	ImageLoadedListenerA(MzwService service) {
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
		// Reports with "1" before showing, using the full-screen info id.
		com.jaldara.stasdk.ads.AdManager.reportAd(service.activity,
				service.fullScreenInfo.getId(), "1", service);
		service.fullScreenAd.show();
	}

	@Override
	public void a(String uri, View view, com.a.a.b.a.b reason) {

	}

}
