package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.adevent.ADEvent;

import java.util.List;

/**
 * Runnable posted to the main looper by handleResponse that gives the ad's listener an event of
 * type 2 whose single parameter is the filtered ad list, which may be empty.
 */
final class NativeMediaAd$2 implements Runnable {
    
    private NativeMediaAd nativeAd;
    private List          ads;
    
    NativeMediaAd$2( NativeMediaAd nativeAd, List ads ){
        super();
        this.nativeAd = nativeAd;
        this.ads = ads;
    }
    
    public final void run(){
        this.nativeAd.listener.onADEvent( new ADEvent( 2, new Object[] { this.ads } ) );
    }
}
