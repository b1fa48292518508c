/*
 * Click listener with no logic of its own, so any change to what the click does belongs in
 * MzwService.resetAds.
 */
package com.jaldara.stasdk.service;

import android.view.View;

/**
 * Passes the click on to service.resetAds().
 */
class ServiceDelegateClickListener implements View.OnClickListener {

	final MzwService service;

	ServiceDelegateClickListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.resetAds();
	}
}
