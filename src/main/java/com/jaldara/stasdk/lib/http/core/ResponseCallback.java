package com.jaldara.stasdk.lib.http.core;

/**
 * Callbacks of one HttpClient request. On success both onResponse and onSuccess are called, on
 * failure both onError and onFailure, and onFinish always comes last.
 */
public class ResponseCallback {

	public void onStart() {
	}

	public void onResponse(String response) {
	}

	public void onSuccess(String content) {
	}

	public void onError(String url, String msg) {
	}

	public void onFailure(String failureType, String cause) {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}
}
