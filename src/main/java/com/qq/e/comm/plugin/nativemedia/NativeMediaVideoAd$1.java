/*
 * Exposure report callback for one NativeMediaVideoAd: a failure is only logged, while a success
 * pings the ad's exposureUrl.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.plugin.report.Reporter.ReportCallback;
import com.qq.e.comm.plugin.util.UrlPinger;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

final class NativeMediaVideoAd$1 implements ReportCallback {
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$1(NativeMediaVideoAd ad) {
        super();
        this.ad = ad;
    }
    
    public final void onFailure() {
        GDTLogger.e("GDTNativeMediaAD exposure error");
    }
    
    public final void onSuccess() {
        GDTLogger.d("GDTNativeMediaAD exposure success");
        // The ping follows only a successful report, and it is skipped when StringUtil.isEmpty
        // reports the URL empty.
        if (!StringUtil.isEmpty(this.ad.exposureUrl)) {
            UrlPinger.ping(this.ad.exposureUrl);
        }
    }
}
