/*
 * Requests native video ads for one position and turns the response into NativeMediaVideoAd
 * objects. loadAd clamps the count, builds an AdRequest and sends it through AppDetailLoader with
 * a NativeMediaAd$1 callback, which calls postLoadFailed or handleResponse. Both of those post a
 * Runnable to the main looper, so the shared ADListener is called on the main thread. The request
 * URL is built once in the constructor and reused by every load.
 */
package com.qq.e.comm.plugin.nativemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.report.AppDetailLoader;
import com.qq.e.comm.plugin.util.RequestUrlBuilder;
import com.qq.e.comm.plugin.util.UrlParams;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生视频广告对外包装类
 */

public final class NativeMediaAd implements NVADI {
    
    private final String requestUrl;
    /**
     * Package-visible so the inner classes can read them; posId also picks this position's object
     * out of the response data and scopes the download setting.
     */
    final String         posId;
    final ADListener     listener;
    /**
     * Defaults to 0, and this class only stores and returns it.
     */
    private int          browserType = 0;
    
    public NativeMediaAd( Context context,
            String appId,
            String posId,
            ADListener listener ){
        this.posId = posId;
        this.listener = listener;
        this.requestUrl = RequestUrlBuilder.build( appId,
                posId,
                UrlParams.current() );
    }
    
    /**
     * Posts NativeMediaAd$3 through a new main-looper Handler, so the listener runs on the main
     * thread whichever thread reports the failure.
     */
    static void postLoadFailed( NativeMediaAd ad, int errorCode ){
        new Handler( Looper.getMainLooper() ).post( new NativeMediaAd$3(
                ad,
                errorCode ) );
    }
    
    // 解析广告列表，过滤掉 reltarget 与应用状态不符的广告后在主线程回调
    static void handleResponse( NativeMediaAd ad, JSONObject response ){
        GDTLogger.d( "LoadGDTNativeMediaADResponse:" + response.toString() );
        // The list is posted even when empty, so a missing data object, position entry or list
        // array still ends in event type 2 with no ads.
        List localList = new ArrayList();
        JSONObject localJSONObject1 = response.optJSONObject( "data" );
        if( null != localJSONObject1 ){
            JSONObject localJSONObject2 = localJSONObject1.optJSONObject(
                    ad.posId );
            if( localJSONObject2 != null ){
                JSONArray localJSONArray = localJSONObject2.optJSONArray(
                        "list" );
                if( null != localJSONArray )
                    for( int i = 0; ; i++ ){
                        if( i >= localJSONArray.length() ) break;
                        JSONObject jsonItem = localJSONArray.optJSONObject( i );
                        // Items that isAppAd rejects are always kept; only app ads go through the
                        // reltarget check.
                        if( AdRequest.isAppAd( jsonItem ) ){
                            boolean isMediaAd = AdRequest.isInstalled(
                                    AdRequest.getAppInfo( jsonItem ).getPackageName() );
                            int reltarget = jsonItem.optInt( "reltarget" );
                            // An app ad is dropped when its package is reported installed and
                            // reltarget is 1, or not installed and reltarget is 2; installed with
                            // reltarget 2, or a missing reltarget that optInt reads as 0, keeps
                            // it.
                            if( ( !isMediaAd || reltarget != 1 )
                                    && ( isMediaAd || reltarget != 2 ) )
                                localList.add(
                                        new NativeMediaVideoAd( ad,
                                                jsonItem ) );
                        }else{
                            localList.add( new NativeMediaVideoAd( ad,
                                    jsonItem ) );
                        }
                    }
            }
        }
        new Handler( Looper.getMainLooper() ).post( new NativeMediaAd$2( ad,
                localList ) );
    }
    
    public final int getBrowserType(){
        return this.browserType;
    }
    
    public final ADListener getListener(){
        return this.listener;
    }
    
    public final String getPosId(){
        return this.posId;
    }
    
    public final String getRequestUrl(){
        return this.requestUrl;
    }
    
    /**
     * 加载广告
     */
    @Override
    public void loadAd( int count ){
        // Counts outside 1..10 are clamped with a warning instead of being rejected; 0 becomes 1
        // and 25 becomes 10.
        if( count <= 0 ){
            GDTLogger.w(
                    "原生广告请求数量范围为[1, "
                            + 10
                            + "]，已将本次广告请求的广告数量设为1",
                    null );
            count = 1;
        }
        if( count > 10 ){
            GDTLogger.w(
                    "原生广告请求数量范围为[1, "
                            + 10
                            + "]，已将本次广告请求的广告数量设为"
                            + 10,
                    null );
            count = 10;
        }
        
        AppDetailLoader loader = new AppDetailLoader( this.requestUrl,
                AdType.NATIVEMEDIAAD,
                posId );
        
        // 组装广告请求包
        AdRequest adreq = new AdRequest();
        adreq.setPosId( this.posId );
        adreq.setRequestType( 1 );
        adreq.setAdCount( count > 0 ? count : 1 );
        adreq.setPosType( 2 );
        adreq.setAdType( AdType.NATIVEMEDIAAD.getCode() );
        
        AppDetailLoader.requestAd( adreq,
                loader,
                new NativeMediaAd$1( this ) );
    }
    
    public final void setBrowserType( int browserType ){
        this.browserType = browserType;
    }
    
    public final void setDownAPPConfirmPolicy(
            DownAPPConfirmPolicy policy ){
        // Stores the policy value as the download_confirm setting keyed by this position id; a
        // null policy throws when value() is called on it.
        GDTADManager.getInstance().getSM().setDEVCodeSetting(
                "download_confirm",
                policy.value(),
                this.posId );
    }
}
