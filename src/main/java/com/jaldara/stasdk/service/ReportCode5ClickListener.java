package com.jaldara.stasdk.service;

import android.view.View;

/**
 * Hides the banner with "5" without changing any delay.
 */
class ReportCode5ClickListener implements View.OnClickListener {

	final MzwService service;

	ReportCode5ClickListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.hideBannerAd("5");
	}
}
