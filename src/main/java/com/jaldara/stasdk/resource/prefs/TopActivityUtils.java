package com.jaldara.stasdk.resource.prefs;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopActivityUtils {

	@SuppressWarnings("deprecation")
	public static String getTopActivityClass(Context context) {
		// This only checks that the manifest asks for the permission. If it doesn't, nothing is
		// queried and "" is returned.
		if (hasPermission(context, "android.permission.GET_TASKS")) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the single top task is asked for.
			List<RunningTaskInfo> topList = am.getRunningTasks(1);
			if (topList != null && !topList.isEmpty()) {
				RunningTaskInfo task = topList.get(0);
				String topPackageName = task.topActivity.getPackageName();
				// From API 22 the package comes from the foreground process instead. That name is
				// null when no process matches, so the equals check below fails and "" is
				// returned.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					topPackageName = getForegroundProcessName(context);
				}

				if (context.getPackageName().equals(topPackageName)) {
					// The class name still comes from the running task, not from the process
					// lookup.
					return task.topActivity.getClassName();
				}
			}
		}
		return "";
	}

	/**
	 * True only when the manifest requests the permission, whether granted or not. Any failure
	 * looking up package info is printed and gives false.
	 */
	public static boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		PackageInfo mPackageInfo;
		boolean is_havePermission = false;
		try {

			mPackageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] permissionStrings = mPackageInfo.requestedPermissions;
			if (permissionStrings != null) {
				for (String p : permissionStrings) {
					if (p.equals(permission)) {
						is_havePermission = true;
						break;
					}
				}

			}
		} catch (Throwable x) {
			x.printStackTrace();
		}
		return is_havePermission;
	}

	@SuppressWarnings("deprecation")
	public static String getTopPackage(Context context) {
		if (hasPermission(context, "android.permission.GET_TASKS")) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> topList = am.getRunningTasks(1);
			if (topList != null && !topList.isEmpty()) {
				RunningTaskInfo task = topList.get(0);
				String topPackageName = task.topActivity.getPackageName();
				// On API 22+ this can return null when no foreground process matches. Callers must
				// handle null as well as "".
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					topPackageName = getForegroundProcessName(context);
				}
				return topPackageName;
			}
		}
		return "";
	}

	/**
	 * Returns the name of the first process that is foreground and whose hidden processState field
	 * reads 2, or null if none does. A null process list counts as empty.
	 */
	private static String getForegroundProcessName(Context context) {
		String topPackageName = null;
		Field processState = null;
		try {
			processState = RunningAppProcessInfo.class
					.getDeclaredField("processState");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (null == appProcesses) {
			appProcesses = new ArrayList<RunningAppProcessInfo>();
		}
		RunningAppProcessInfo foregroundProcess = null;
		for (RunningAppProcessInfo process : appProcesses) {

			if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				Integer state = null;
				try {
					state = processState.getInt(process);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// process state 2: the process hosts the top activity
				if (state != null
						&& state == 2) {
					foregroundProcess = process;
					break;
				}

			}
		}

		if (foregroundProcess != null) {
			topPackageName = foregroundProcess.processName;
		}

		return topPackageName;
	}

}
