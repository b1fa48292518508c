/*
 * Handles QQ banner events for the top banner window of a MzwService. It shows the window when an
 * ad arrives and hides it on no ad, click or close.
 */
package com.jaldara.stasdk.service;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {
    final MzwService service;

    BannerAdListener(MzwService service) {
        this.service = service;
    }

    @Override
    public void onADReceiv() {
        service.topBannerAd.show();
    }

    @Override
    public void onNoAD(int i) {
        service.hideBannerAd("4");
    }

    @Override
    public void onADClicked() {
        // Doubles the shared static delay, e.g. 30000 becomes 60000 ms, and then hides position 4.
        MzwService.bannerTopStopTime += MzwService.bannerTopStopTime;
        service.hideBannerAd("4");
    }

    @Override
    public void onADClosed() {
        MzwService.bannerTopStopTime += MzwService.bannerTopStopTime;
        service.hideBannerAd("4");
    }
}
