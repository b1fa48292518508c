/*
 * Handles a click on a splash ad: it lets the activity leave at once, reports the click as ad_type
 * "2" and opens the ad's link in a viewer when one is set.
 */
package com.jaldara.adui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaldara.stasdk.domain.AdInfo;
import com.jaldara.stasdk.ads.AdManager;

class AdClickListener implements View.OnClickListener {
	final SplashAdActivity activity;
	final AdInfo info;

	AdClickListener(SplashAdActivity activity, AdInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		activity.canJump = true;
		// Drops the pending message 1, so the timed nextPage in SplashHandler does not fire again
		// after this click.
		activity.handler.removeMessages(1);
		activity.tryJump();
		AdManager.reportAd(activity, info.getId(), "2", activity);
		if (!TextUtils.isEmpty(info.getHref_path())) {
			Uri uri = Uri.parse(info.getHref_path());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
