/*
 * Receives the outcome of the ad request started by NativeMediaAd.loadAd and hands it to the
 * owning ad's static helpers, which post the result to the main thread.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.plugin.error.LoadError;
import com.qq.e.comm.plugin.report.AdLoadListener;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

final class NativeMediaAd$1 implements AdLoadListener {
    
    private NativeMediaAd nativeAd;
    
    NativeMediaAd$1( NativeMediaAd nativeAd ){
        super();
        this.nativeAd = nativeAd;
    }
    
    /**
     * 请求失败
     */
    @Override
    public void onFailure( LoadError error ){
        GDTLogger.w( "LoadGDTNativeMediaADFail",
                error );
        // Only the numeric error code travels on to the listener; the full LoadError reaches the
        // log above and nowhere else.
        NativeMediaAd.postLoadFailed( this.nativeAd,
                error.getErrorCode() );
    }
    
    /**
     * 请求成功，返回数据，但是不一定是广告
     */
    @Override
    public void onResponse( JSONObject response ){
        NativeMediaAd.handleResponse( this.nativeAd,
                response );
    }
}
