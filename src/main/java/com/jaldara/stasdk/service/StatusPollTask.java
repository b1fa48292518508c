/*
 * Timer task that refreshes service.activity from MzwApplication on each run and, if an activity
 * is present, posts messages to service.handler. It sends 32 for the launcher activity. For any
 * existing banner that is not showing, it sends 16 and 17 delayed by the top and bottom stop
 * times. It sends 48 when outside the main process.
 */
package com.jaldara.stasdk.service;

import com.jaldara.stasdk.resource.application.MzwApplication;

import java.util.TimerTask;

/**
 * 定时检查当前 Activity 并发送相应消息
 */
class StatusPollTask extends TimerTask {

	final MzwService service;

	StatusPollTask(MzwService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.activity = MzwApplication.getInstance().getAct();
		if (service.activity != null) {
			if (MzwService.isLauncherActivity(service.activity))
				service.handler.sendEmptyMessage(32);

			if (MzwService.isLauncherActivitySupportAD(service.activity)) {
				if (service.topBannerAd != null && !service.topBannerAd.isShowing()) {
					service.handler.sendEmptyMessageDelayed(16,
							MzwService.bannerTopStopTime);

				}
				if (service.bottomBannerAd != null
						&& !service.bottomBannerAd.isShowing()) {
					service.handler.sendEmptyMessageDelayed(17,
							MzwService.bannerDownStopTime);
				}
			}

			if (!MzwService.isMainProcess(service.activity))
				service.handler.sendEmptyMessage(48);

		}

	}

}
