/*
 * Shows a splash ad, then reports success through MzwApplication's callback and finishes. With no
 * ad needed, initBeforeView jumps at once. Otherwise initView either posts message 1 after 5000 ms
 * or builds a SplashAD with this activity as its listener. The canJump flag is shared by the
 * SplashAD callbacks and the pause and resume hooks, so a jump requested while paused waits for
 * the next resume.
 */
package com.jaldara.adui;

import android.app.Activity;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldara.qq.QQConstants;
import com.jaldara.stacore.R;
import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.resource.activity.BaseActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.stasdk.resource.viewparse.ViewInject;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class SplashAdActivity extends BaseActivity implements SplashADListener{
	@ViewInject(id=R.id.qq_splash_container)
	private FrameLayout qq_splash_container;
	@ViewInject(id=R.id.skip_view)
	TextView skip_view;
	private SplashAD splashAD;
	boolean canJump = false;
	static int next_min = 3;
	Handler handler = new SplashHandler(this);
	
	@Override
	public void initBeforeView() {
		if (!MzwApplication.isNeedShowAd()) {
			canJump = true;
			nextPage();
		}
	}

	public void setView() {
		setContentView(R.layout.activity_welcome_ad);
	}

	public void initView() {
		switch (MzwApplication.getAdType()) {
		case MzwSdkConstants.AD_TYPE_MZW:
			handler.sendEmptyMessageDelayed(1, 5000);
			break;
		case MzwSdkConstants.AD_TYPE_QQ:
			qq_splash_container.setVisibility(View.VISIBLE);
			// The skip_view passed here is the same view whose text onADTick rewrites.
			fetchSplashAD(this, qq_splash_container, skip_view, QQConstants.APPID, QQConstants.SplashPosID, this, 0);
			break;
		}
	}

	/**
	 * 拉取开屏广告
	 *
	 * @param activity
	 *            展示广告的activity
	 * @param adContainer
	 *            展示广告的大容器
	 * @param skipContainer
	 *            自定义的跳过按钮
	 * @param appId
	 *            应用ID
	 * @param posId
	 *            广告位ID
	 * @param adListener
	 *            广告状态监听器
	 * @param fetchDelay
	 *            拉取广告的超时时长
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
		splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
	}

	/**
	 * 广告关闭
	 */
	@Override
	public void onADDismissed() {
		nextPage();
	}

	/**
	 * 失败返回
	 */
	@Override
	public void onNoAD(int errorCode) {
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	/**
	 * 成功加载
	 */
	public void onADPresent() {
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	/**
	 * 广告被点击
	 */
	@Override
	public void onADClicked() {
		canJump = true;
		// Drops any message 1 still pending from onNoAD, onADPresent or the MZW path, so that
		// timer cannot fire while the user is in the ad.
		handler.removeMessages(1);
	}

	/**
	 * 剩余时长
	 */
	@Override
	public void onADTick(long millisUntilFinished) {
		// Rounds to whole seconds: 2600 ms gives 2.6, which rounds to 3.
		skip_view.setText(getString(R.string.click_to_skip) + Math.round(millisUntilFinished / 1000f));
	}

	/**
	 * 执行跳转操作
	 */
	void nextPage() {
		// Needs both a registered callback and canJump. onResult is declared to throw
		// RemoteException, and if it throws, finish() is skipped.
		if (MzwApplication.getCallBack() != null && canJump) {
			try {
				MzwApplication.getCallBack().onResult(200, "success");
				finish();
			} catch (RemoteException e) {
			}
		} else {
			/**
			 * 当前不可跳转时只标记为可跳转，下次调用时再跳转
			 */
			canJump = true;
		}
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}

	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is true here only if something set it after onPause, such as a nextPage call
		// made while paused, so that deferred jump runs now; setting it afterwards lets the next
		// nextPage call proceed at once.
		if (canJump) {
			nextPage();
		}
		canJump = true;
	}
}
