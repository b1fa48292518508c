package com.jaldara.adui;

import android.os.Handler;
import android.os.Message;

import com.jaldara.qq.QQConstants;
import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.resource.activity.BaseActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

public class FullScreenAdActivity extends BaseActivity {
	private InterstitialAD iad;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			}
		};
	};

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
			iad = new InterstitialAD(this, QQConstants.APPID, QQConstants.InterteristalPosID);
		}
		return iad;
	}

	private void showAD() {
		getIAD().setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onNoAD(int error) {
				finish();
			}

			@Override
			public void onADReceive() {
				iad.show();
			}

			@Override
			public void onADClosed() {
				finish();
			}

			@Override
			public void onADClicked() {
				finish();
			}
		});
		iad.loadAD();
	}
	@Override
	public void finish() {
		if(iad != null){
			iad.closePopupWindow();
			iad.destory();
		}
		super.finish();
	}
}
