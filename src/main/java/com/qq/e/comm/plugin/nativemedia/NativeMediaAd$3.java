/*
 * Runnable posted to the main looper by postLoadFailed that gives the ad's listener an event of
 * type 1 whose only parameter is the boxed error code.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.adevent.ADEvent;

/**
 * 内部类，请求广告失败回调
 */
final class NativeMediaAd$3 implements Runnable {
    private NativeMediaAd nativeAd;
    private int           errorCode;
    
    NativeMediaAd$3( NativeMediaAd nativeAd, int errorCode ){
        super();
        this.nativeAd = nativeAd;
        this.errorCode = errorCode;
    }
    
    public final void run(){
        this.nativeAd.listener.onADEvent( new ADEvent( 1,
                new Object[] { Integer.valueOf( this.errorCode ) } ) );
    }
}
