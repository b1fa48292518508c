/*
 * Starts ad loads and app-detail lookups over the shared network client. requestAd first asks a
 * background service to recover, then fills a GET request through AdRequestBuilder and hands the
 * reply to an AdLoadCallback bound to this loader. loadAppDetailSync returns the name and icon URL
 * from local app info when both are present; otherwise it calls fetchAppDetail and blocks on an
 * Exchanger until the other side hands over a result or the wait times out. fetchAppDetail picks
 * the detail URL by product type and reports a 503 error when none applies.
 */
package com.qq.e.comm.plugin.report;

import android.content.Context;
import android.content.Intent;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient.Priority;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Request.Method;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdRequestBuilder;
import com.qq.e.comm.plugin.ad.AdUtil;
import com.qq.e.comm.plugin.ad.AppInfo;
import com.qq.e.comm.plugin.ad.RequestParams;
import com.qq.e.comm.plugin.error.AdError;
import com.qq.e.comm.plugin.error.AppDetailError;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广位数据加载器
 */
public class AppDetailLoader {

	/**
	 * appId, adInfo and posId are read directly by AdLoadCallback and ViewReporter when they build
	 * reports and request parameters.
	 */
	protected final String appId;
	protected final AdInfo adInfo;
	protected final String posId;

	public AppDetailLoader(String appId, AdInfo adInfo, String posId) {
		this.appId = appId;
		this.adInfo = adInfo;
		this.posId = posId;
	}

	/**
	 * 同步加载应用详情,超时时间固定为4000毫秒,传入的timeout不生效
	 */
	public static JSONObject loadAppDetailSync(JSONObject o, long timeout) {
		timeout = 4000l;
		if (timeout <= 0) {
			throw new Error("TimeOut shouldNot <=0 for loadAPPDetailInfoSyn method");
		}
		AppInfo appInfo = AdUtil.getAppInfo(o);
		// The local shortcut needs both name and icon URL; if either is empty, or building the
		// JSON fails, the method falls through to the network lookup.
		if (!StringUtil.isEmpty(appInfo.getName()) && !StringUtil.isEmpty(appInfo.getIconUrl())) {
			// 如果本地已经有了保存了,就直接不请求接口了
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name", appInfo.getName());
				jsonObject.put("iconurl", appInfo.getIconUrl());
				return jsonObject;
			} catch (JSONException e) {
				GDTLogger.e("ExceptionWhileLoadAPPDetail", e);
			}
		}
		String productId = o.optString("productid");
		int productType = o.optInt("producttype");
		// exchange offers null and returns whatever the other party offers; if the wait times out
		// or is interrupted, the exception is only logged and null is returned.
		Exchanger<JSONObject> exchanger = new Exchanger<JSONObject>();
		fetchAppDetail(productId, productType, new SyncDetailListener(exchanger, timeout));
		JSONObject ret = null;
		try {
			ret = exchanger.exchange(null, timeout, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			GDTLogger.w("LoadAPPDetailInfoTimeOut");
		}
		return ret;
	}

	public static void requestAd(AdUtil ad, final AppDetailLoader loader, final AdLoadListener listener) {

		// 启动后台service来恢复广告
		try {
			// A failure to start the service is only logged, and the ad load still goes ahead.
			Context ctx = GDTADManager.getInstance().getAppContext();
			Intent intent = new Intent();
			intent.setClassName(ctx, AdUtil.getServiceClassName());
			intent.putExtra("GDT_APPID", GDTADManager.getInstance().getAppStatus().getAPPID());
			intent.putExtra("recover", true);
			ctx.startService(intent);
		} catch (Throwable e) {
			GDTLogger.w(e.getMessage(), e);
		}

		if (ad == null) {
			GDTLogger.e("Invoke LoadAD with illegal arguments");
		}
		// The start time is taken before the request is built, so the reported timecost covers
		// building, sending and waiting.
		long startTime = System.currentTimeMillis();
		RequestParams requestParam = new RequestParams(loader.posId, loader.adInfo, GDTADManager.getInstance().getDeviceStatus()
				.getDeviceDensity());
		Request request = new PlainRequest("", Method.GET, null);
		NetworkCallBack callback = new AdLoadCallback(startTime, loader, listener, requestParam);
		try {
			AdRequestBuilder.fill(request, GDTADManager.getInstance(), ad);
			NetworkClientImpl.getInstance().submit(request, Priority.High, callback);
		} catch (JSONException e) {
			listener.onAdError(new AdError(e, 502));
		}
	}

	public static void fetchAppDetail(String productId, int productType, DetailListener listener) {
		String url = null;
		if (!StringUtil.isEmpty(productId)) {
			// Product types 12 and 5 are the only ones given a URL; any other type, or an empty
			// productId, leads to the 503 error.
			if (12 == productType) {
				url = "" + productId;
			} else if (5 == productType) {
				url = "" + productId;
			}
		}
		if (StringUtil.isEmpty(url))
			listener.onError(new AppDetailError(String.format("Detail URL is null for product(%s,%d)", productId, productType),
					503));
		else {
			DetailResponseHandler callback = new DetailResponseHandler(listener);
			Request request = new PlainRequest(url, Method.GET, null);
			NetworkClientImpl.getInstance().submit(request, Priority.High, callback);
		}
	}

}
