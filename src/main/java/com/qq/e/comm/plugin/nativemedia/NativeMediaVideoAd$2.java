/*
 * Runnable that delivers one ADEvent, built from the stored type and parameter array, to the
 * listener that the ad container's getListener returns.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.adevent.ADEvent;

final class NativeMediaVideoAd$2 implements Runnable {
    private NativeMediaVideoAd    ad;
    
    private Object[] params;
    
    private int eventType;
    
    NativeMediaVideoAd$2(NativeMediaVideoAd ad, int eventType, Object[] params) {
        super();
        this.ad = ad;
        this.eventType = eventType;
        this.params = params;
    }
    
    public final void run() {
        this.ad.adContainer.getListener().onADEvent(new ADEvent(this.eventType,
            this.params));
    }
}
