package com.jaldara.stasdk.lib.http.core;

import android.os.Bundle;

/**
 * Outcome of a request, tagged with its action.
 */
public interface RequestListener {

	void onRequestSuccess(String action, Bundle data);

	void onRequestFailure(String action, String failureType, String cause);

	void onRequestFinish(String action);

	void onRequestCancel(String action);
}
