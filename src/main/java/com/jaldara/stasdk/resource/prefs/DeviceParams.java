/*
 * Gathers device and app facts into string parameters for reporting, such as build fields,
 * orientation, a Base64 device id, package details, hardware ids, country and screen metrics. It
 * reaches the application through MzwApplication's instance and takes most values from DeviceUtils
 * and DisplayUtils.
 */
package com.jaldara.stasdk.resource.prefs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldara.stasdk.resource.application.MzwApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

public class DeviceParams {
    /**
     * Falls back to 0 when the package manager can't find this package.
     */
    public static int getVersionCode(Context context) {
        int code;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            code = 0;
        }

        return code;
    }

    /**
     * Changes only bytes at even positions 0, 2, 4 and so on: byte 48 becomes 57, 97 becomes 102,
     * and any other byte is lowered by one, while odd positions stay. For "b1c" the bytes 98, 49,
     * 99 become 97, 49, 98, giving "a1b". Empty or null input gives an empty string.
     */
    public static String encodeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            byte[] chars = text.getBytes();

            for (int i = 0; i < chars.length; i += 2) {
                if (chars[i] == 48) {
                    chars[i] = 57;
                } else if (chars[i] == 97) {
                    chars[i] = 102;
                } else {
                    --chars[i];
                }
            }

            String result = "";

            try {
                result = new String(chars, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            return result;
        }
    }

    /**
     * Builds a fresh map on each call and re-reads the application's orientation and context every
     * time.
     */
    public static HashMap<String, String> buildDeviceParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.MANUFACTURER);
        params.put("fingerprint", Build.FINGERPRINT);
        // Landscape maps to screen_ori 0; any other value maps to 1.
        if (MzwApplication.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            params.put("screen_ori", "0");
        } else {
            params.put("screen_ori", "1");
        }

        try {
            String id = DeviceUtils.getSystemId(MzwApplication.getInstance().getApplicationContext());
            // NO_WRAP keeps line breaks out of the value. A failed id lookup sends the encoded
            // "none".
            params.put("uniqueid", Base64.encodeToString(id.getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("packagename", MzwApplication.getInstance().getApplicationContext().getPackageName());
        params.put("versioncode", String.valueOf(getVersionCode(MzwApplication.getInstance().getApplicationContext())));
        params.put("sdkversion", String.valueOf(getSdkVersion(MzwApplication.getInstance().getApplicationContext())));
        // These DeviceUtils calls may return empty strings; mac may also be null, which HashMap
        // keeps as a null value.
        params.put("imei", DeviceUtils.getImei(MzwApplication.getInstance().getApplicationContext()));
        params.put("mac", DeviceUtils.getMacAddress(MzwApplication.getInstance().getApplicationContext()));
        params.put("systemversion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("channel", "");
        params.put("appkey", "");
        params.put("cpu", DeviceUtils.getCpuPlatform());
        // The country comes from the default locale and is empty when that locale has no region.
        params.put("country", Locale.getDefault().getCountry());
        params.put("density", String.valueOf(DisplayUtils.getDensity(MzwApplication.getInstance().getApplicationContext())));
        params.put("width", String.valueOf(DisplayUtils.getScreenWidth(MzwApplication.getInstance().getApplicationContext())));
        params.put("height", String.valueOf(DisplayUtils.getScreenHeight(MzwApplication.getInstance().getApplicationContext())));
        return params;
    }

    private static int getSdkVersion(Context ctx) {
        return 0;
    }
}
