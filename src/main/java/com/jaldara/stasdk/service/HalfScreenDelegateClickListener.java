/*
 * Holds its MzwService and, on any click, calls resetAds, whatever view was clicked.
 */
package com.jaldara.stasdk.service;

import android.view.View;

/**
 * Passes the click on to service.resetAds().
 */
class HalfScreenDelegateClickListener implements View.OnClickListener {

	final MzwService service;

	HalfScreenDelegateClickListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.resetAds();
	}
}
