/*
 * Runnable that, only if the ad has a MediaView, releases its video controller, empties the view
 * and sets the player view to null.
 */
package com.qq.e.comm.plugin.nativemedia;

final class NativeMediaVideoAd$5 implements Runnable {
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$5(NativeMediaVideoAd ad) {
        super();
        this.ad = ad;
    }
    
    public final void run() {
        if (this.ad.mediaView != null) {
            this.ad.videoController.release();
            this.ad.mediaView.removeAllViews();
            NativeMediaVideoAd.setPlayerView(this.ad, null);
        }
    }
}
