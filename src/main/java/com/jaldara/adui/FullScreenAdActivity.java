/*
 * Shows an interstitial ad unless MzwApplication reports that none is needed. For AD_TYPE_MZW it
 * only posts message 1 to handler after 5000 ms. For AD_TYPE_QQ it creates one InterstitialAD on
 * first use, attaches a FullScreenAdListener and loads it.
 */
package com.jaldara.adui;

import android.os.Handler;

import com.jaldara.qq.QQConstants;
import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.resource.activity.BaseActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.qq.e.ads.interstitial.InterstitialAD;

public class FullScreenAdActivity extends BaseActivity {
	InterstitialAD iad;
	private Handler handler = new FinishHandler(this);

	@Override
	public void initBeforeView() {
		if (!MzwApplication.isNeedShowAd()) {
			finish();
		}
	}

	@Override
	public void initView() {
		switch (MzwApplication.getAdType()) {
		case MzwSdkConstants.AD_TYPE_MZW:
			handler.sendEmptyMessageDelayed(1, 5000);
			break;
		case MzwSdkConstants.AD_TYPE_QQ:
			showAD();
			break;
		}
	}

	private InterstitialAD getIAD() {
		if (iad == null) {
			iad = new InterstitialAD(this, QQConstants.APPID, QQConstants.InterstitialPosID);
		}
		return iad;
	}

	private void showAD() {
		getIAD().setADListener(new FullScreenAdListener(this));
		iad.loadAD();
	}
	@Override
	public void finish() {
		// iad is set only on the AD_TYPE_QQ path, so the MZW path skips straight to
		// super.finish().
		if(iad != null){
			iad.closePopupWindow();
			iad.destory();
		}
		super.finish();
	}
}
