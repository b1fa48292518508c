/*
 * Turns handler messages into ad actions on a MzwService. Each case first removes pending copies
 * of its own message, then hides all ads, shows a banner for position 4 or 5, or starts a full
 * screen ad depending on the ad platform.
 */
package com.jaldara.stasdk.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaldara.adui.FullScreenAdActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;

class ServiceHandler extends Handler {
    final MzwService service;

    ServiceHandler(MzwService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 48: // 隐藏所有广告
                // Removing queued copies of the same message first collapses repeated requests
                // into this single run.
                service.handler.removeMessages(48);
                service.hideBannerAd("");
                service.resetAds();
                break;
            case 16: // 顶部banner
                service.handler.removeMessages(16);
                service.showBannerAd("4");
                break;
            case 17: // 底部banner
                service.handler.removeMessages(17);
                service.showBannerAd("5");
                break;
            case 32: // 插屏广告
                service.handler.removeMessages(32);
                switch (MzwApplication.getAdPlatform()) {
                    case "qq":
                        // On the QQ platform the interstitial runs in its own activity, which a
                        // handler driven by a service must start in a new task.
                        Intent intent = new Intent(service, FullScreenAdActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                        break;
                    default:
                        // Set before showing, so showBannerAd stays quiet while the full screen ad
                        // is up; resetAds clears it.
                        MzwService.adSuppressed = true;
                        service.showFullScreenAd();
                        break;
                }
                break;
        }
    }
}
