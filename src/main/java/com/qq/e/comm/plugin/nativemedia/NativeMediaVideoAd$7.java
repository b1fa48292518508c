/*
 * Callback for the video info report: a failure is only logged, and a success pings the ad's
 * exposureUrl when it is non-empty, the same follow-up NativeMediaVideoAd$1 performs after the
 * exposure report.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.plugin.report.Reporter.ReportCallback;
import com.qq.e.comm.plugin.util.UrlPinger;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

final class NativeMediaVideoAd$7 implements ReportCallback {
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$7(NativeMediaVideoAd ad) {
        super();
        this.ad = ad;
    }
    
    public final void onFailure() {
        GDTLogger.e("GDTNativeMediaAD report video info error");
    }
    
    public final void onSuccess() {
        GDTLogger.d("GDTNativeMediaAD report video info success");
        if (!StringUtil.isEmpty(this.ad.exposureUrl)) {
            UrlPinger.ping(this.ad.exposureUrl);
        }
    }
}
