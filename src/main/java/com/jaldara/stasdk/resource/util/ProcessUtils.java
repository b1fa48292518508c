package com.jaldara.stasdk.resource.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

	/**
	 * The name of the process this code runs in, or null when the system does not list it.
	 */
	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			int pid = Process.myPid();
			for (RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}
}
