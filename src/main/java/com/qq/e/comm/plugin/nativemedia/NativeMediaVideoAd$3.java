/*
 * Runnable that reshapes the ad's MediaView to 16:9: the width fills the parent and the height
 * comes from the view's current width.
 */
package com.qq.e.comm.plugin.nativemedia;

import android.view.ViewGroup;

import com.qq.e.comm.util.GDTLogger;

final class NativeMediaVideoAd$3 implements Runnable {
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$3(NativeMediaVideoAd ad) {
        super();
        this.ad = ad;
    }
    
    public final void run() {
        GDTLogger.d("bindView完成，开始设置MediaView的尺寸和宽高比例.");
        int width = this.ad.mediaView.getWidth();
        // Float math, then truncation: a width of 1080 gives 607.5 and so 607, and a width of 0,
        // as before layout, gives a height of 0.
        int height = (int) ((float) width * 9f / 16f);
        GDTLogger.d("width = " + width + ", height = " + height);
        ViewGroup.LayoutParams layoutParams = this.ad.mediaView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        this.ad.mediaView.setLayoutParams(layoutParams);
    }
}
