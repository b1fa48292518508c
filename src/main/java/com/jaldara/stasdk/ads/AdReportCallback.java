/*
 * Relays the result of an ad report to the caller's RequestListener, tagged with the request's
 * action. Failure, finish and cancel are passed on.
 */
package com.jaldara.stasdk.ads;

import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.lib.http.core.ResponseCallback;

/**
 * 广告上报回调
 * 
 * 
 */
class AdReportCallback extends ResponseCallback {
	final AdRequester requester;
	final RequestListener listener;
	final String action;

	AdReportCallback(AdRequester requester, RequestListener callback, String action) {
		this.requester = requester;
		this.listener = callback;
		this.action = action;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * A successful response goes only to the base class, so the listener never gets a success call
	 * for a report.
	 */
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
	}

	@Override
	public void onFailure(String failureType, String cause) {
		super.onFailure(failureType, cause);
		listener.onRequestFailure(action, failureType, cause);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		listener.onRequestFinish(action);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		listener.onRequestCancel(action);
	}
}
