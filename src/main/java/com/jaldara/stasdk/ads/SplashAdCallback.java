/*
 * Parses a splash ad response as a JSON array of AdInfo and passes it to the listener as an
 * AdArrays under the Bundle key "content". Failure, finish and cancel are relayed with the
 * request's action.
 */
package com.jaldara.stasdk.ads;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jaldara.stasdk.domain.AdArrays;
import com.jaldara.stasdk.domain.AdInfo;
import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.lib.http.core.ResponseCallback;

import java.util.List;

/**
 * 加载广告回调
 * 
 * 
 */
class SplashAdCallback extends ResponseCallback {
	final AdRequester requester;
	final RequestListener listener;
	final String action;

	SplashAdCallback(AdRequester requester, RequestListener callback, String action) {
		this.requester = requester;
		this.listener = callback;
		this.action = action;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// If parsing yields null, the listener gets no success call for this response.
		List<AdInfo> adInfo = JSON.parseArray(content, AdInfo.class);
		if (adInfo != null) {
			Bundle bundle = new Bundle();
			// The list is wrapped in AdArrays so the whole result goes into the Bundle as one
			// Serializable; readers fetch "content" and cast it to AdArrays.
			bundle.putSerializable("content", new AdArrays(adInfo));
			listener.onRequestSuccess(action, bundle);
		}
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
