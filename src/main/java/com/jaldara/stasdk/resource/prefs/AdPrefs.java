package com.jaldara.stasdk.resource.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldara.stasdk.resource.application.MzwApplication;

/**
 * Every value is stored in one private preferences file, "jaldara". Calls need
 * MzwApplication.onCreate to have run first, because getInstance() is null until then.
 */
public class AdPrefs {
	public static SharedPreferences getPrefs(String name) {
		return MzwApplication.getInstance().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = getPrefs("jaldara")
				.edit();
		editor.putString(key, value);
		// apply() updates the in-memory map at once and writes to disk in the background, so a
		// getString right after this already sees the new value.
		editor.apply();
	}

	public static String getString(String key, String defValue) {
		return getPrefs("jaldara").getString(key, defValue);
	}
}
