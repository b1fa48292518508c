/*
 * Records itself as MzwApplication's current activity during creation and then closes at once,
 * after applying fullscreen, untitled and no-limits window flags.
 */
package com.jaldara.stasdk.resource.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.stasdk.resource.application.MzwApplication;

public class CacheingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		super.onCreate(savedInstanceState);
		
		MzwApplication.getInstance().setAct(this);
		
		// The inherited back handling finishes the activity, so it ends within onCreate; getAct()
		// still returns it until setAct is called again.
		onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
