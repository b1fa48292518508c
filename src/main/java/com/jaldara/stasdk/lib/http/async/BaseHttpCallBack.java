/*
 * No-op HttpCallBack implementation, so subclasses override only the action callbacks they need
 * and inherit empty bodies for the rest.
 */
package com.jaldara.stasdk.lib.http.async;

import android.os.Bundle;

public class BaseHttpCallBack implements HttpCallBack {

	@Override
	public void onStart(String action) {
		
	}

	@Override
	public void onSuccess(String action, Bundle values) {
		
		
	}

	@Override
	public void onFailure(String action, String code, String msg) {
		
		
	}

	@Override
	public void onCancel(String action) {
		
		
	}

	@Override
	public void onFinish(String action) {
		
	}

}
