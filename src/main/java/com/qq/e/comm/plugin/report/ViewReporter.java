/*
 * Sends view and video-play reports as form-encoded POSTs and records each outcome twice, through
 * AdUtil.reportViewResult with a map of spam, elapsed time, HTTP status and message, and through
 * RetCodeService. reportViewId and reportVideoInfo first match the view id against viewIdPattern;
 * a mismatch goes to LinkReporter instead, and a match keeps only capture group 1. reportViewId
 * then delegates to reportViewIds, which posts a count plus numbered viewid fields, while
 * reportVideoInfo posts one viewid plus a JSON video field. Both treat 200 and 204 as success and
 * call the optional ReportCallback once per reply or exception.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient.Priority;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Request.Method;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdUtil;
import com.qq.e.comm.plugin.ad.RequestParams;
import com.qq.e.comm.plugin.common.LinkReporter;
import com.qq.e.comm.services.RetCodeService;
import com.qq.e.comm.services.RetCodeService.RetCodeInfo;
import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewReporter {
	private static final Pattern viewIdPattern = Pattern.compile("");
	
	public static void reportVideoInfo(
			final int beginTime,
			final int status,
			final int type,
			final int duration,
			final int endTime,
			final String viewId,
			final AppDetailLoader appEntity,
			final ReportCallback callback){
		// matches() must succeed before group(1) can be read; groupCount depends only on the
		// pattern, so the check also requires exactly one capturing group.
		final Matcher matcher = viewIdPattern.matcher(viewId);
		if(!matcher.matches() || matcher.groupCount() != 1 ){
			LinkReporter.report(viewId, true);
		}else{
			try{
				final JSONObject jsonObj = new JSONObject();
				jsonObj.put("", "0");
				// The value is divided by 1000 and rounded: a duration of 15400 gives "15", and
				// 15600 gives "16".
				jsonObj.put("", String.valueOf(Math.round(duration/1000f)));
				jsonObj.put("", "1");
				// 1 only when endTime equals duration exactly, for example both 30000; an endTime
				// of 29999 gives 0.
				jsonObj.put("", String.valueOf((endTime == duration) ? 1 : 0));
				jsonObj.put("pp", String.valueOf(beginTime));
				jsonObj.put("", String.valueOf(status));
				jsonObj.put("", "1");
				jsonObj.put("", String.valueOf(Math.round(endTime/1000f)));
				jsonObj.put("", String.valueOf(type));
				
				final StringBuilder builder = new StringBuilder();
				builder.append("viewid=").append(matcher.group(1));
				// The body takes the form viewid=<group 1>&video=<JSON text>.
				builder.append("&video").append("=").append(jsonObj.toString());
				// A one-element list lets reportViewResult receive the same shape as it gets from
				// reportViewIds.
				final List<String> viewIdList = Arrays.asList(matcher.group(1));
				final String loaderAppId = appEntity.appId;
				final AdInfo loaderAdInfo = appEntity.adInfo;
				NetworkCallBack networkCallBack = new NetworkCallBack() {
					private final List<String> viewIds = viewIdList;
					private final String appId = loaderAppId;
					// Request parameters and the start time are captured when the callback is
					// created, just before submission, so timecost covers the network round trip.
					private final RequestParams requestParams = new RequestParams(
							appEntity.posId,
							loaderAdInfo,
							GDTADManager.getInstance()
							.getDeviceStatus()
							.getDeviceDensity());
					private final long startTime = System.currentTimeMillis();
					private final AdInfo adInfo = loaderAdInfo;

					public void onException(Exception e) {
						{
							Map<String, Object> m = new HashMap<String, Object>();
							m.put("spam", 0);
							m.put("timecost", (int) (System.currentTimeMillis() - startTime));
							m.put("httpstatus", -1);
							m.put("msg", e.getMessage());
							m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);
							AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
						}
						if (callback != null) {
							callback.onFailure();
						}
						// 上报返回码数据
						RetCodeInfo info = new RetCodeInfo("", "" + adInfo, "-",
								1, (int) (System.currentTimeMillis() - startTime), 0, 0, 2);
						// An exception is recorded with code 1 and a final argument of 2, the same
						// final value used for replies other than 204.
						RetCodeService.getInstance().send(info);
					}

					public void onResponse(Request request, Response response) {
						// Only 200 and 204 count as success; any other status, including other 2xx
						// codes, takes the failure branch.
						if (response.getStatusCode() == 200 || response.getStatusCode() == 204) {
							// 204也表示成功
							{
								Map<String, Object> m = new HashMap<String, Object>();
								m.put("spam", 0);
								m.put("timecost", (int) (System.currentTimeMillis() - startTime));
								m.put("httpstatus", response.getStatusCode());
								m.put("msg", "");
								m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);

								AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
							}
							if (callback != null) {
								callback.onSuccess();
							}
						} else {
							{
								Map<String, Object> m = new HashMap<String, Object>();
								m.put("spam", 0);
								m.put("timecost", (int) (System.currentTimeMillis() - startTime));
								m.put("httpstatus", response.getStatusCode());
								m.put("msg", "HttpStatus error");
								m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);
								AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
							}
							if (callback != null) {
								callback.onFailure();
							}
						}
						// 上报返回码数据
						RetCodeInfo info = new RetCodeInfo("", "" + adInfo, "-",
								response.getStatusCode() == 204 ? 0 : response.getStatusCode(),
										(int) (System.currentTimeMillis() - startTime), 0, 0, response.getStatusCode() == 204 ? 1 : 2);
						// A 204 is recorded as code 0 with a final argument of 1; every other
						// status, 200 included, is passed through as is with a final argument of
						// 2.
						RetCodeService.getInstance().send(info);
					}
				};

				// getBytes() encodes the body with the platform default charset.
				Request request = new PlainRequest("", Method.POST, builder.toString().getBytes());
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");
				NetworkClientImpl.getInstance().submit(request, Priority.High, networkCallBack);

			}catch(final JSONException e){
				// A JSON failure is only logged: no request is sent, and neither the report nor
				// the callback runs.
				GDTLogger.e("ReportVideoInfo JSONException: " + e.toString());
			}
		}
	}
	
	public static void reportViewIds(final SpamInfo spam, final List<String> viewIdList, final AppDetailLoader appEntity, final ReportCallback callback) {
		
		// Loader fields, request parameters and the start time are snapshotted before the body is
		// built and are shared by both callback paths.
		final String loaderAppId = appEntity.appId;
		final AdInfo loaderAdInfo = appEntity.adInfo;
		final RequestParams loaderRequestParams = new RequestParams(
				appEntity.posId,
				loaderAdInfo,
				GDTADManager.getInstance()
				.getDeviceStatus()
				.getDeviceDensity());
		final long requestStart = System.currentTimeMillis();
		
		final StringBuilder builder = new StringBuilder();
		// An empty list sends nothing, and the callback is never invoked.
		if (viewIdList.size() > 0) {
			builder.append("count=").append(viewIdList.size());

			for (int i = 0; i < viewIdList.size(); i++) {
				// For ids ["a","b"] with spam 3 the body is
				// count=2&viewid0=a&spam0=3&viewid1=b&spam1=3; a null SpamInfo or a spam of 0
				// leaves out every spam field.
				builder.append("&viewid").append(i).append("=").append(viewIdList.get(i));
				if(spam != null && spam.getSpam() != 0) {
					builder.append("&spam").append(i).append("=").append(spam.getSpam());
				}
			}

			NetworkCallBack networkCallBack = new NetworkCallBack() {
				private final List<String> viewIds = viewIdList;
				private final String appId = loaderAppId;
				private final RequestParams requestParams = loaderRequestParams;
				private final long startTime = requestStart;
				private final SpamInfo spamInfo = spam;
				private final AdInfo adInfo = loaderAdInfo;

				public void onException(Exception e) {
					{
						Map<String, Object> m = new HashMap<String, Object>();
						// With a SpamInfo the report copies its value and detail map; without one,
						// spam is 0 and there is no spamDetail key.
						if (spamInfo != null) {
							m.put("spam", spamInfo.getSpam());
							m.put("spamDetail", spamInfo.getSpamDetail());
						} else {
							m.put("spam", 0);
						}
						m.put("timecost", (int) (System.currentTimeMillis() - startTime));
						m.put("httpstatus", -1);
						m.put("msg", e.getMessage());
						m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);
						AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
					}
					if (callback != null) {
						callback.onFailure();
					}
					// 上报返回码数据
					RetCodeInfo info = new RetCodeInfo("", "" + adInfo, "-",
							1, (int) (System.currentTimeMillis() - startTime), 0, 0, 2);
					RetCodeService.getInstance().send(info);
				}

				public void onResponse(Request request, Response response) {
					// As in reportVideoInfo, only 200 and 204 lead to onSuccess, and all other
					// statuses lead to onFailure.
					if (response.getStatusCode() == 200
							|| response.getStatusCode() == 204) {
						// 204也表示成功
						{
							Map<String, Object> m = new HashMap<String, Object>();
							if (spamInfo != null) {
								m.put("spam", spamInfo.getSpam());
								m.put("spamDetail", spamInfo.getSpamDetail());
							} else {
								m.put("spam", 0);
							}
							m.put("timecost", (int) (System.currentTimeMillis() - startTime));
							m.put("httpstatus", response.getStatusCode());
							m.put("msg", "");
							m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);

							AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
						}
						if (callback != null) {
							callback.onSuccess();
						}
					} else {
						{
							Map<String, Object> m = new HashMap<String, Object>();
							if (spamInfo != null) {
								m.put("spam", spamInfo.getSpam());
								m.put("spamDetail", spamInfo.getSpamDetail());
							} else {
								m.put("spam", 0);
							}
							m.put("timecost", (int) (System.currentTimeMillis() - startTime));
							m.put("httpstatus", response.getStatusCode());
							m.put("msg", "HttpStatus error");
							m.put("", com.qq.e.comm.plugin.env.EnvChecker.isEnabled() ? 1 : 0);
							AdUtil.reportViewResult(viewIds, appId, requestParams, m, null);
						}
						if (callback != null) {
							callback.onFailure();
						}
					}
					// 上报返回码数据
					RetCodeInfo info = new RetCodeInfo("", "" + adInfo, "-",
							response.getStatusCode() == 204 ? 0 : response
									.getStatusCode(),
							(int) (System.currentTimeMillis() - startTime), 0, 0, response.getStatusCode() == 204 ? 1 : 2);
					// Return-code recording uses the same mapping as the video report: a 204
					// becomes code 0 with a final argument of 1, and anything else keeps its
					// status with 2.
					RetCodeService.getInstance().send(info);
				}
			};

			Request request = new PlainRequest("", Method.POST, builder.toString().getBytes());
			request.addHeader("Content-Type", "application/x-www-form-urlencoded");
			NetworkClientImpl.getInstance().submit(request, Priority.High, networkCallBack);
		}
	}

	public static void reportViewId(final String viewId, final AppDetailLoader appEntity,
			final ReportCallback callback) {
		final Matcher matcher = viewIdPattern.matcher(viewId);
		// matches() runs once for the log and again in the condition below; each call rescans the
		// whole id, so group(1) relies on the second result.
		GDTLogger.d(matcher.matches()+"");
		if (!matcher.matches() || matcher.groupCount() != 1) {
			LinkReporter.report(viewId, true);
		} else {
			GDTLogger.d("count"+matcher.groupCount());
			final List<String> viewIdList = Arrays.asList(matcher.group(1));
			// Passing a null SpamInfo means the body has no spam fields and the report records
			// spam as 0.
			reportViewIds(null, viewIdList, appEntity, callback);
		}
	}
}
