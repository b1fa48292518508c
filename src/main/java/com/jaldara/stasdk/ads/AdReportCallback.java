package com.jaldara.stasdk.ads;

import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.lib.http.core.ResponseCallback;

/**
 * 广告上报回调
 * 
 * 
 */
class AdReportCallback extends ResponseCallback {
	/**
	 * The reply body is ignored and success is not forwarded. Failure, finish and cancel reach the
	 * listener tagged with AD_REPORT.
	 */
	final AdRequester requester;
	final RequestListener listener;
	final String adType;

	AdReportCallback(AdRequester requester, RequestListener callback, String adType) {
		this.requester = requester;
		this.listener = callback;
		this.adType = adType;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
	}

	@Override
	public void onFailure(String failureType, String cause) {
		super.onFailure(failureType, cause);
		listener.onRequestFailure(adType, failureType, cause);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		listener.onRequestFinish(adType);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		listener.onRequestCancel(adType);
	}
}
