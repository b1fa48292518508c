package com.jaldara.stasdk.resource.utils;

/**
 * A thin wrapper: each method forwards to SharePrefUtil with the fixed store name "jaldara". All
 * callers therefore share one key space, so use a distinct key for each value. Changing that name
 * sends every read to a different store.
 */
public class DefaultSharePrefManager {

	public static void putString(String key, String value) {
		SharePrefUtil.putString("jaldara", key, value);
	}

	public static void putInt(String key, int value) {
		SharePrefUtil.putInt("jaldara", key, value);
	}

	public static void putLong(String key, long value) {
		SharePrefUtil.putLong("jaldara", key, value);
	}

	public static void putFloat(String key, float value) {
		SharePrefUtil.putFloat("jaldara", key, value);
	}

	public static void putBoolean(String key, boolean value) {
		SharePrefUtil.putBoolean("jaldara", key, value);
	}

	public static String getString(String key, String defValue) {
		return SharePrefUtil.getString("jaldara", key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return SharePrefUtil.getInt("jaldara", key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return SharePrefUtil.getLong("jaldara", key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		return SharePrefUtil.getFloat("jaldara", key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return SharePrefUtil.getBoolean("jaldara", key, defValue);
	}

	public static void remove(String key) {
		SharePrefUtil.remove("jaldara", key);
	}

}
