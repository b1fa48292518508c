/*
 * Runnable that resumes or restarts playback only while some part of the MediaView is visible on
 * screen, and otherwise only logs a warning.
 */
package com.qq.e.comm.plugin.nativemedia;

import android.graphics.Rect;

import com.qq.e.comm.util.GDTLogger;

final class NativeMediaVideoAd$6 implements Runnable {
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$6(NativeMediaVideoAd ad) {
        super();
        this.ad = ad;
    }
    
    public final void run() {
        if (this.ad.mediaView.getGlobalVisibleRect(new Rect())) {
            if (this.ad.playState == 4
                && this.ad.savedPosition != this.ad.getCurrentPosition()) {
                NativeMediaVideoAd.seekTo(this.ad, this.ad.savedPosition);
            }
            if (this.ad.playState == 2
                && this.ad.savedPosition != this.ad.getCurrentPosition()) {
                NativeMediaVideoAd.seekTo(this.ad, this.ad.savedPosition);
            }
            // States 3 and 5 rewind to 0 before play; states 2 and 4 seek back to savedPosition
            // only when the current position differs from it.
            if (this.ad.playState == 3 || this.ad.playState == 5)
                NativeMediaVideoAd.seekTo(this.ad, 0);
            this.ad.play();
        }
        else {
            GDTLogger.w("MediaView不可见，无法播放视频", null);
        }
    }
}
