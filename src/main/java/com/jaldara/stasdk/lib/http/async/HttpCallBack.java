/*
 * Lifecycle callbacks for an HTTP action, each tagged with the action name.
 */
package com.jaldara.stasdk.lib.http.async;

import android.os.Bundle;

public interface HttpCallBack {
	/**
	 * 开始连接
	 */
	void onStart(String action);

	void onSuccess(String action,Bundle values);
	/**
	 * 访问失败
	 */
	void onFailure(String action ,String code, String msg);
	
	void onCancel(String action );
	
	void onFinish(String action);
}
