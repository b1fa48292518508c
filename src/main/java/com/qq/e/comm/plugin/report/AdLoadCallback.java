/*
 * Turns the HTTP reply to an ad request into either a loaded ad list or an error for the
 * AdLoadListener, and reports each path it takes through AdUtil.reportLoadResult.
 * AppDetailLoader.requestAd builds one instance per request with its start time, and the network
 * client then calls onException or onResponse. For a 200 reply the body is parsed as JSON, and
 * each ad entry under the loader's posId gets the request URL and, where AdUtil allows, the local
 * app install status written into it before the listener receives the whole object. Every report
 * map carries HTTP status, return code, elapsed milliseconds, a message and, when known, the
 * QImei.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.plugin.ad.AdUtil;
import com.qq.e.comm.plugin.ad.AppInfo;
import com.qq.e.comm.plugin.ad.RequestParams;
import com.qq.e.comm.plugin.common.QImeiManager;
import com.qq.e.comm.plugin.error.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdLoadCallback implements
		NetworkCallBack {

	/**
	 * Milliseconds captured when the request was built; each report's timecost is the current time
	 * minus this, cast to int.
	 */
	private long startTime;
	private AppDetailLoader loader;
	private AdLoadListener listener;
	private RequestParams requestParams;

	AdLoadCallback(long startTime,
			AppDetailLoader loader,
			AdLoadListener listener,
			RequestParams requestParams) {
		this.startTime = startTime;
		this.loader = loader;
		this.listener = listener;
		this.requestParams = requestParams;
	}

	/**
	 * Transport failure with no HTTP reply: the report uses -1 for both httpstatus and retcode and
	 * an empty URL, and the listener then gets an error with code 400.
	 */
	@Override
	public void onException(Exception e) {
		{
		    String qImei = QImeiManager.getInstance().getQImei();
		    GDTLogger.d("QImei = " + qImei);
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("httpstatus", -1);
			m.put("retcode", -1);
			m.put("timecost", (int) (System.currentTimeMillis() - startTime));
			m.put("msg", "Exception:" + e.getMessage());
			if (!AdUtil.isEmpty(qImei)) {
				m.put("qImei", qImei);
			}
			AdUtil.reportLoadResult("", loader.appId, requestParams, m, null);
		}
		listener.onAdError(new AdError(e, 400));
	}

	@Override
	public void onResponse(Request request, Response response) {
		// Elapsed time is taken once on entry, so every branch below reports the same timecost,
		// not counting the time spent parsing.
		final long costTime = System.currentTimeMillis() - startTime;
		
		if (response.getStatusCode() == 200) {
			try {
				JSONObject adlist = new JSONObject(response.getStringContent());
				// Both the top-level code and the code of this position's entry must be 0 before
				// any ad entry is touched; otherwise adlist still reaches onAdLoaded unchanged. A
				// missing key throws JSONException and takes the 502 path.
				if (adlist.getInt("") == 0) {
					JSONObject data = adlist.getJSONObject("data");
					JSONObject dataEntity = data.getJSONObject(loader.posId);
					if (dataEntity.getInt("") == 0) {
						JSONArray ads = dataEntity.getJSONArray("list");
						for (int i = 0; i < ads.length(); i++) {
							JSONObject adEntity = ads.getJSONObject(i);

							// Entries are changed in place inside adlist, so the listener sees the
							// added URL and statuses.
							adEntity.put("requrl", request.getUrlWithParas());
							AppInfo appInfo = AdUtil.getAppInfo(adEntity);

							JSONObject extend = adEntity.optJSONObject("");
							// The status is written only when the entry has the extension object,
							// AdUtil allows syncing, and a package name is known.
							if (extend != null && AdUtil.shouldSyncAppStatus(adEntity)
									&& !StringUtil.isEmpty(appInfo.getPackageName())) {
								// 将app状态写入扩展字段
								extend.put("appstatus", appInfo.getStatus());
							}
							
							// 将app状态同步到alist中
							if(extend != null && AdUtil.shouldSyncAlistStatus(adEntity)
									&& !StringUtil.isEmpty(appInfo.getPackageName())) {
								JSONObject alist = extend.optJSONObject("alist");
								if(alist != null) {
									// Only the entry under this fixed key inside alist is updated;
									// if alist or that entry is absent, nothing changes.
									JSONObject statusInfo = alist.optJSONObject("2022");
									if(statusInfo != null) {
										statusInfo.put("status", appInfo.getStatus());
									}
								}
							}
						}
					}
				}
				// The listener runs before the success report; if it throws, the Throwable handler
				// below reports retcode -1 and also sends the listener a 605 error.
				listener.onAdLoaded(adlist);
				{
	                String qImei = QImeiManager.getInstance().getQImei();
	                GDTLogger.d("QImei = " + qImei);
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("httpstatus", response.getStatusCode());
					// optInt with a default of -1 lets a body that lacks the code still be
					// reported.
					m.put("retcode", adlist.optInt("", -1));
					m.put("timecost", (int) costTime);
					m.put("msg", "");
					if (!AdUtil.isEmpty(qImei)) {
						m.put("qImei", qImei);
					}
					AdUtil.reportLoadResult(request.getUrlWithParas(), loader.appId, requestParams, m, null);
				}
			} catch (final JSONException e) {
				{
		            String qImei = QImeiManager.getInstance().getQImei();
		            GDTLogger.d("QImei = " + qImei);
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("httpstatus", response.getStatusCode());
					m.put("retcode", -1);
					m.put("timecost", (int) costTime);
					m.put("msg", "Exception:" + e.getMessage());
					if (!AdUtil.isEmpty(qImei)) {
						m.put("qImei", qImei);
					}
					AdUtil.reportLoadResult(request.getUrlWithParas(), loader.appId, requestParams, m, null);
				}
				// A body that is not JSON or lacks an expected key ends here with code 502.
				listener.onAdError(new AdError(e, 502));
			} catch (final Throwable e) {
				{
				    String qImei = QImeiManager.getInstance().getQImei();
				    GDTLogger.d("QImei = " + qImei);
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("httpstatus", response.getStatusCode());
					m.put("retcode", -1);
					m.put("timecost", (int) costTime);
					m.put("msg", "Exception:" + e.getMessage());
					if (!AdUtil.isEmpty(qImei)) {
						m.put("qImei", qImei);
					}
					AdUtil.reportLoadResult(request.getUrlWithParas(), loader.appId, requestParams, m, null);
				}
				// Any other failure while parsing, enriching or delivering ends here with code
				// 605.
				listener.onAdError(new AdError(e, 605));
			}
		} else {
			{
                // Any status other than 200, including other 2xx codes, is reported as "HttpStatus
                // error" and surfaces as code 403.
                String qImei = QImeiManager.getInstance().getQImei();
                GDTLogger.d("QImei = " + qImei);
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("httpstatus", response.getStatusCode());
				m.put("retcode", -1);
				m.put("timecost", (int) costTime);
				m.put("msg", "HttpStatus error");
				if (!AdUtil.isEmpty(qImei)) {
					m.put("qImei", qImei);
				}
				AdUtil.reportLoadResult(request.getUrlWithParas(), loader.appId, requestParams, m, null);
			}
			listener.onAdError(new AdError("HttpStatus error", 403));
		}
	}
}
