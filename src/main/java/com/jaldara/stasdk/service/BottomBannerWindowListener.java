/*
 * Click listener that hides banner "5" through the service and leaves bannerDownStopTime
 * unchanged.
 */
package com.jaldara.stasdk.service;

import android.view.View;

class BottomBannerWindowListener implements View.OnClickListener {

	final MzwService service;

	BottomBannerWindowListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.hideBannerAd("5");
	}
}
