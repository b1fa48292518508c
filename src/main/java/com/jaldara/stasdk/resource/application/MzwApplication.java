/*
 * Process-wide state holder: onCreate stores the instance for getInstance, and static fields keep
 * the init callback, the current activity, the ad type and launch flags. A page map ties each
 * registered activity to a key made of a tag plus the activity's toString(). putPage finishes an
 * earlier page whose key contains the same tag, and removePage and removeAllPage finish activities
 * as they drop them.
 */
package com.jaldara.stasdk.resource.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.service.MzwInitCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MzwApplication extends Application {

	private static MzwApplication mzw;

	private static Activity act;

	private static MzwInitCallBack callBack;

	private static Map<String, Activity> pages = new HashMap<String, Activity>();

	private static int AD_TYPE = MzwSdkConstants.AD_TYPE_QQ;
	private static boolean isFirstIn = true;
	private static boolean isNeedShowAd = true;
	private static boolean isLaunching = true;

	/**
	 * 屏幕旋转方式， -1时不进行特殊命令
	 */
	private int screenOrientation = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs getInstance() returns null, and BaseActivity dereferences it in both
		// onCreate and onDestroy.
		mzw = this;
	}

	public static MzwInitCallBack getCallBack() {
		return callBack;
	}

	public static void setCallBack(MzwInitCallBack callBack) {
		MzwApplication.callBack = callBack;
	}

	public static MzwApplication getInstance() {
		return mzw;
	}

	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		MzwApplication.act = act;
	}

	/**
	 * 获取屏幕旋转方式
	 * 
	 * @see android.content.res.Configuration#ORIENTATION_LANDSCAPE
	 * @see android.content.res.Configuration#ORIENTATION_PORTRAIT
	 * @return 屏幕旋转方式
	 */
	public int getScreenOrientation() {
		return screenOrientation;
	}

	/**
	 * 设置屏幕旋转方式
	 * 
	 * @see android.content.res.Configuration#ORIENTATION_LANDSCAPE 横屏
	 * @see android.content.res.Configuration#ORIENTATION_PORTRAIT 竖屏
	 * @param screenOrientation
	 */
	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public void putPage(String key, Activity activity) {
		if (!TextUtils.isEmpty(key)) {
			String mykey = key + activity.toString();
			// Only the first key containing the tag is removed; breaking right after removePage
			// stops the for-each before it reads the changed key set. Example: tag "Login" with
			// stored key "LoginA" finishes that activity, then "Login" plus the new toString() is
			// stored; a key such as "UserLoginB" would match too.
			for (String oldkey : pages.keySet()) {
				if (oldkey.contains(key)) {
					removePage(oldkey);
					break;
				}
			}
			pages.put(mykey, activity);
		}
	}

	public void removePage(String key) {
		if (!TextUtils.isEmpty(key)) {
			Activity act = pages.get(key);
			if (act != null) {
				act.finish();
			}
			pages.remove(key);
		}
	}

	public void removeAllPage() {

		Iterator<String> iterator = pages.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// An empty key ends the loop, leaving it and every later entry in the map; putPage
			// never stores one, since it skips empty tags.
			if (TextUtils.isEmpty(key)) {
				break;
			}

			Activity act = pages.get(key);
			if (act != null) {
				act.finish();
			}
			// Removing through the iterator keeps the traversal valid while entries are dropped.
			iterator.remove();
		}
	}

	public static int getAdType() {
		return AD_TYPE;
	}

	public static void setAdType(int adType) {
		MzwApplication.AD_TYPE = adType;
	}

	/**
	 * "qq" for AD_TYPE_QQ, otherwise "mzw".
	 */
	public static String getAdPlatform() {
		return AD_TYPE == MzwSdkConstants.AD_TYPE_QQ ? "qq" : "mzw";
	}

	public static boolean isLaunching() {
		return isLaunching;
	}

	public static void setLaunching(boolean isLaunching) {
		MzwApplication.isLaunching = isLaunching;
	}

	public static boolean isFirstIn() {
		return isFirstIn;
	}

	public static void setIsFirstIn(boolean isFirstIn) {
		MzwApplication.isFirstIn = isFirstIn;
	}

	public static boolean isNeedShowAd() {
		return isNeedShowAd;
	}

	public static void setIsNeedShowAd(boolean isNeedShowAd) {
		MzwApplication.isNeedShowAd = isNeedShowAd;
	}

}
