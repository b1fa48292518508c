/*
 * Looks up device identity and platform values. The CPU platform, MAC address and system id are
 * cached in static fields; the CPU platform is also saved in AdPrefs, and the other two in hidden
 * files under getStorageRoot, so they survive restarts. Failures are printed and answered with
 * empty, null or placeholder values.
 */
package com.jaldara.stasdk.resource.prefs;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    public static final Locale[] locales = new Locale[]{Locale.getDefault(), Locale.CHINESE, Locale.ENGLISH, Locale.KOREAN, Locale.TAIWAN};
    private static String cpuPlatform;
    private static String macAddress = "";
    private static String systemId = "";
    private static String deviceIdCache = "";

    /**
     * Missing ids, an id of fifteen zeros and any exception all give an empty string; nothing is
     * cached, so each call asks the TelephonyManager again.
     */
    public static String getImei(Context ctx) {
        String deviceId;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = mTelephonyMgr.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }

            if ("000000000000000".equals(deviceId)) {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as
     * unmounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getCpuPlatform() {
        // Checks the in-memory value, then the value saved in AdPrefs under key_cpu_type (the
        // assignment stores it in cpuPlatform), and only then runs getprop.
        if (!TextUtils.isEmpty(cpuPlatform) || !TextUtils.isEmpty(cpuPlatform = AdPrefs.getString("key_cpu_type", ""))) {
            return cpuPlatform;
        } else {
            InputStream in = null;
            BufferedReader reader = null;

            try {
                in = Runtime.getRuntime().exec("getprop ro.board.platform").getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    cpuPlatform = line;
                } else {
                    cpuPlatform = getMediatekPlatform();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOHelper.close(reader);
                IOHelper.close(in);
            }

            // Only a non-empty result is saved, so an empty result is probed again on the next
            // call.
            if (!TextUtils.isEmpty(cpuPlatform)) {
                AdPrefs.putString("key_cpu_type", cpuPlatform);
            }

            return cpuPlatform;
        }
    }

    public static String getMacAddress(Context ctx) {
        // An empty cache triggers a lookup, and a lookup that ends empty is repeated on the next
        // call.
        if (TextUtils.isEmpty(macAddress)) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            // stays null when reading or writing the cached address fails
            String result = null;

            try {
                String path = getStorageRoot(ctx) + "/data/" + ".systemmac";
                File file = new File(path);
                // Without the file, the address comes from the current Wi-Fi connection and is
                // written only when non-empty; with the file, its whole content becomes the
                // address.
                if (!file.exists()) {
                    WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        macAddress = info.getMacAddress();
                        if (!TextUtils.isEmpty(macAddress)) {
                            File dir = file.getParentFile();
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            fos = new FileOutputStream(file);
                            fos.write(macAddress.getBytes("UTF-8"));
                        }
                    }
                } else {
                    fis = new FileInputStream(file);
                    byte[] buf = new byte[(int) file.length()];
                    fis.read(buf);
                    macAddress = new String(buf, "UTF-8");
                }
                // If writing the file throws, macAddress is already set but result stays null, so
                // this call returns null while later calls return the cached address.
                result = macAddress;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IOHelper.close(fos);
                IOHelper.close(fis);
            }

            return result;
        }

        return macAddress;
    }

    public static String getStorageRoot(Context ctx) {
        // Uses external storage when mounted, otherwise a vndsdk folder under the app's files.
        // Both end in a slash, so the callers' "/data/" gives a double slash.
        return isSdCardMounted() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" : ctx.getFilesDir().getAbsolutePath() + "/vndsdk/";
    }

    /**
     * Returns the first line of the ro.mediatek.platform property, or an empty string when that
     * line is empty or the command fails; the finally block closes the reader and stream even
     * after the early returns.
     */
    private static String getMediatekPlatform() {
        InputStream in = null;
        BufferedReader reader = null;

        String t;
        try {
            in = Runtime.getRuntime().exec("getprop ro.mediatek.platform").getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            t = reader.readLine();
            if (!TextUtils.isEmpty(t)) {
                return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

        }

        return "";
    }

    /**
     * Returns a random UUID generated once and kept in the .systemid file, so the id stays the
     * same across calls and restarts while the file remains.
     */
    public static String getSystemId(Context ctx) {
        if (!TextUtils.isEmpty(systemId)) {
            return systemId;
        } else {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            // "none" is returned on failure but not cached
            String result;

            try {
                String path = getStorageRoot(ctx) + "/data/" + ".systemid";
                File file = new File(path);
                // If the write after generation fails, this call returns "none" but systemId
                // already holds the UUID, so later calls in this process return it although no
                // file was saved.
                if (!file.exists()) {
                    systemId = UUID.randomUUID().toString();
                    File dir = file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    fos = new FileOutputStream(file);
                    fos.write(systemId.getBytes("UTF-8"));
                } else {
                    fis = new FileInputStream(file);
                    byte[] buf = new byte[(int) file.length()];
                    fis.read(buf);
                    systemId = new String(buf, "UTF-8");
                }
                result = systemId;
            } catch (Throwable e) {
                e.printStackTrace();
                result = "none";
            } finally {
                IOHelper.close(fos);
                IOHelper.close(fis);
            }

            return result;
        }
    }
}
