/*
 * Parses the ad configuration response as one AdConfigInfo JSON object and hands it to the
 * listener under the Bundle key "content", tagged with the request's action. Failure, finish and
 * cancel events are relayed the same way.
 */
package com.jaldara.stasdk.ads;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jaldara.stasdk.domain.AdConfigInfo;
import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.lib.http.core.ResponseCallback;

/**
 * 加载广告设置回调
 * 
 * 
 */
class WelcomeAdCallback extends ResponseCallback {
	final AdRequester requester;
	final RequestListener listener;
	final String action;

	WelcomeAdCallback(AdRequester requester, RequestListener callback, String action) {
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
		AdConfigInfo adConfigInfo = JSON.parseObject(content, AdConfigInfo.class);
		// A null parse result is dropped: the listener gets no success call for it.
		if (adConfigInfo != null) {
			Bundle bundle = new Bundle();
			// AdConfigInfo is stored directly, unlike the splash list, which needs the AdArrays
			// wrapper.
			bundle.putSerializable("content", adConfigInfo);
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
