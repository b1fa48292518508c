/*
 * Handles banner ad events. A received ad shows service.bottomBannerAd. A click, a close or a
 * no-ad result each hide banner "5". A click or a close also doubles
 * MzwService.bannerDownStopTime, which StatusPollTask uses as the delay for message 17.
 */
package com.jaldara.stasdk.service;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdStateListener extends AbstractBannerADListener {

	final MzwService service;

	BannerAdStateListener(MzwService service) {
		this.service = service;
	}

	@Override
	public void onADClicked() {
		MzwService.bannerDownStopTime += MzwService.bannerDownStopTime;
		service.hideBannerAd("5");
	}

	@Override
	public void onNoAD(int errorCode) {
		service.hideBannerAd("5");
	}

	@Override
	public void onADClosed() {
		MzwService.bannerDownStopTime += MzwService.bannerDownStopTime;
		service.hideBannerAd("5");
	}

	@Override
	public void onADReceiv() {
		service.bottomBannerAd.show();
	}

}
