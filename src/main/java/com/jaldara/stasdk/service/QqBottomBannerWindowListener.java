/*
 * Bottom banner click listener that doubles the shared static bannerDownStopTime and then hides
 * banner "5". For example, 5000 becomes 10000, and the next click makes it 20000.
 */
package com.jaldara.stasdk.service;

import android.view.View;

/**
 * 点击时将 bannerDownStopTime 加倍
 */
class QqBottomBannerWindowListener implements View.OnClickListener {

	final MzwService service;

	QqBottomBannerWindowListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		MzwService.bannerDownStopTime += MzwService.bannerDownStopTime;
		service.hideBannerAd("5");
	}
}
