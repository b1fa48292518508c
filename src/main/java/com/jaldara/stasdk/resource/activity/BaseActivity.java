/*
 * Base screen that fixes the order of creation steps. It first sets orientation and fullscreen
 * window options, then calls initLog, initBeforeView, setView, annotation view parsing, initView
 * and initBusiness. Last, it registers itself in MzwApplication's page map under TAG. The other
 * hooks are empty for subclasses to override.
 */
package com.jaldara.stasdk.resource.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.stasdk.resource.viewparse.AnnotationViewParser;
import com.jaldara.stasdk.resource.viewparse.ViewInjectable;

@SuppressLint("InlinedApi")
public class BaseActivity extends Activity implements ActivityIntf,
		ViewInjectable {

	/**
	 * Registration key prefix; while it stays empty, putPage stores nothing, so a subclass must
	 * set it before line-of-registration runs, for example in initLog, which is called first.
	 */
	protected String TAG = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLog();

		// A stored orientation of -1, the default, matches neither branch and leaves the requested
		// orientation unchanged.
		if (MzwApplication.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if (MzwApplication.getInstance().getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// Window features must be requested before content is set, so this stays ahead of setView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		window.setAttributes(params);

		initBeforeView();
		setView();

		// 解析注解View
		new AnnotationViewParser().parse(this);

		initView();
		initBusiness();

		// onDestroy removes the same key, TAG plus toString(), that putPage builds here, finishing
		// and dropping this page.
		MzwApplication.getInstance().putPage(TAG, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MzwApplication.getInstance().removePage(TAG + this.toString());
	}

	@Override
	public void initLog() {
	}

	@Override
	public void initBeforeView() {
	}

	@Override
	public void setView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initBusiness() {

	}

	@Override
	public void showLoadingDialog(String msg) {

	}

	@Override
	public void hidenLoadingDialog() {

	}

	@Override
	public void showToast(String msg) {

	}

	@Override
	public View findView(int viewID) {
		return findViewById(viewID);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Not calling super means the back key neither finishes nor leaves this screen.
	 */
	@Override
	public void onBackPressed() {
	}

}
