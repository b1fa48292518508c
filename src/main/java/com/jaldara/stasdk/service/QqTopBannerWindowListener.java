/*
 * Top banner click listener that doubles the shared static bannerTopStopTime and then hides banner
 * "4". For example, 5000 becomes 10000, and the next click makes it 20000.
 */
package com.jaldara.stasdk.service;

import android.view.View;

/**
 * 点击时将 bannerTopStopTime 加倍
 */
class QqTopBannerWindowListener implements View.OnClickListener {

	final MzwService service;

	QqTopBannerWindowListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		MzwService.bannerTopStopTime += MzwService.bannerTopStopTime;
		service.hideBannerAd("4");
	}
}
