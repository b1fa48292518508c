package com.jaldara.adui;

import android.graphics.Bitmap;
import android.view.View;

import com.jaldara.stasdk.ads.AdManager;
import com.jaldara.stasdk.domain.AdInfo;

/**
 * Reports an image ad to the server as ad_type "1". Only the callback that is given a Bitmap does
 * this; the other three do nothing.
 */
class AdImageLoadListener implements com.a.a.b.f.a {
	final SplashAdActivity activity;
	final AdInfo info;

	AdImageLoadListener(SplashAdActivity activity, AdInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void b(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		AdManager.reportAd(activity, info.getId(), "1", activity);
	}

	@Override
	public void a(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, com.a.a.b.a.b arg2) {

	}
}
