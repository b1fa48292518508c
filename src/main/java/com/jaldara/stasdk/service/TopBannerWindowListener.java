/*
 * Click listener that hides banner "4" through the service and leaves bannerTopStopTime unchanged.
 */
package com.jaldara.stasdk.service;

import android.view.View;

class TopBannerWindowListener implements View.OnClickListener {

	final MzwService service;

	TopBannerWindowListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.hideBannerAd("4");
	}
}
