/*
 * Service stub. Its register saves the init callback, launcher activity name and screen
 * orientation into shared static state, then starts SplashAdActivity. Its reset destroys the
 * service.
 */
package com.jaldara.stasdk.service;

import android.content.Intent;

import com.jaldara.adui.SplashAdActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;

public class SplashAdLauncher extends MzwServiceStub {
	final MzwService service;

	public SplashAdLauncher(MzwService service) {
		this.service = service;
	}

	@Override
	public void reset() {
		service.onDestroy();
	}

	@Override
	public void register(int screenOrientation, String launcherActivityName,
			MzwInitCallBack initCallBack) {
		MzwApplication.setCallBack(initCallBack);
		MzwService.launcherActivityName = launcherActivityName;
		MzwApplication.getInstance().setScreenOrientation(screenOrientation);
		Intent intent = new Intent(service, SplashAdActivity.class);
		// The start comes from the service rather than an activity, so NEW_TASK is needed for the
		// launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}

}
