/*
 * Holds shared helpers for the ad SDK. The static a overloads build JSON objects with short keys
 * from the plugin manager, settings, app status and device status. Another overload copies the
 * packaged plugin asset to a file, XOR-ing every byte after the first 64 with a key. The a and b
 * methods on byte arrays gzip-compress and decompress data. An instance only holds a name and an
 * object of type com.qq.e.comm.managers.setting.a, returned by a() and b().
 */
package com.qq.e.comm;

import android.content.Context;
import android.content.res.AssetManager;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
	private String a;
	private com.qq.e.comm.managers.setting.a b;

	public a(String name, com.qq.e.comm.managers.setting.a settings) {
		this.a = name;
		this.b = settings;
	}

	/**
	 * Puts the SDK version under "sdkv" and the plugin version under "pv". Unlike the other
	 * builders, pm must not be null.
	 */
	public static JSONObject a(PM pm) throws JSONException {
		JSONObject jb = new JSONObject();

		jb.putOpt("sdkv", SDKStatus.getSDKVersion());
		jb.putOpt("pv", pm.getPluginVersion());
		return jb;
	}

	/**
	 * A null setting yields an empty object rather than an error, and putOpt skips any null value.
	 */
	public static JSONObject a(SM setting) throws JSONException {
		JSONObject jb = new JSONObject();
		if (setting != null) {
			jb.putOpt("suid", setting.getSuid());
			jb.putOpt("sid", setting.getSid());
		}
		return jb;
	}

	/**
	 * Uses the keys "an", "appkey", "appv" and "appn"; a null status gives an empty object.
	 */
	public static JSONObject a(APPStatus status)
			throws JSONException {
		JSONObject jb = new JSONObject();
		if (status != null) {
			jb.putOpt("an", status.getAPPName());
			jb.putOpt("appkey", status.getAPPID());
			jb.putOpt("appv", status.getAPPVersion());
			jb.putOpt("appn", status.getAPPRealName());
		}

		return jb;
	}

	public static JSONObject a(DeviceStatus status)
			throws JSONException {
		JSONObject jb = new JSONObject();
		if (status != null) {
			jb.putOpt("so", status.getScreenOrientation());
			jb.putOpt("dn", status.getDataNet());
			jb.putOpt("lat", status.getLat());
			jb.putOpt("lng", status.getLng());
			// Copies each map entry as its own top-level key, so an entry keyed "lat" would
			// replace the latitude put just above.
			for (Map.Entry<String, String> e : status.getLacAndCeilId()
					.entrySet()) {
				jb.putOpt(e.getKey(), e.getValue());
			}
		}
		return jb;
	}

	/**
	 * Returns true for any context, including null.
	 */
	public static boolean a(Context context) {
		return true;
	}

	/**
	 * Returns true when the plugin asset is not listed or is copied, and false only if an
	 * exception is caught. destKey is written before dest.
	 */
	public static boolean a(Context context, File dest, File destKey) {
		boolean success = true;
		AssetManager am = context.getAssets();
		try {
			/**
			 * 检查是否存在该目录文件
			 */
			String[] files = am.list(CustomPkgConstants.getAssetPluginDir());
			// A negative search result means the plugin name is not listed, so the method returns
			// true without writing either file.
			if (Arrays.binarySearch(files, CustomPkgConstants
					.getAssetPluginName()) < 0) {
				return success;
			}
			String assetPath = CustomPkgConstants.getAssetPluginDir()
					+ File.separator
					+ CustomPkgConstants.getAssetPluginName();

			// Writes a fixed key string to destKey before the plugin bytes are copied.
			StringUtil.writeTo("541#####" + "EhO/pEt5J00woEIvzXFgmJS6JdSRRbeSlPNu19nP0IOeM5cJsrkDU444s5H6YXKU4Il+IcbZsIUTP/dXHx1r7F5w4TkiqopREBU0x24ja/MJ4RIdtWISqZsG2YQKrlzwasmR7Qd2u3u1htw1XWXDwdqTFZufpJBvRHPeAX+nF0s=",
					destKey);
			// An empty XOR key falls back to a plain byte copy of the asset.
			if (!StringUtil.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
				InputStream is = am.open(assetPath);
				FileOutputStream fos = new FileOutputStream(dest);
				byte[] xorCode = CustomPkgConstants.getAssetPluginXorKey()
						.getBytes();
				int xorCodeLen = xorCode.length;
				int xorCount = 0;
				int xorIdx = 0;
				// The 63-byte buffer does not line up with the 64-byte skip, so xorCount, which
				// counts across reads, decides which bytes change, not i.
				byte[] buff = new byte[63];
				int len;
				while ((len = is.read(buff)) > 0) {
					// xorIdx starts only at zero-based byte 64. With a 3-byte key, byte 64 uses
					// xorCode[0], byte 65 uses xorCode[1], and byte 67 wraps back to xorCode[0].
					for (int i = 0; i < len; i++, xorCount++) {
						/**
						 * 前 64 字节不做异或处理
						 */
						if (xorCount < 64) {
							continue;
						}
						buff[i] ^= xorCode[xorIdx++ % xorCodeLen];
					}
					fos.write(buff, 0, len);
				}
				is.close();
				fos.close();
			} else {
				FileUtil.copyTo(am.open(assetPath), dest);
			}
		} catch (Throwable e) {
			GDTLogger.report("Exception while init default plugin manager", e);
			success = false;
		}
		return success;
	}

	/**
	 * Gzip-compresses in. Null or empty input is returned as is, and any exception makes the
	 * method return null.
	 */
	public static byte[] a(byte[] in) {
		if (in == null || in.length == 0) {
			return in;
		}
		ByteArrayOutputStream baos = null;
		GZIPOutputStream gzip = null;
		try {
			baos = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(baos);
			gzip.write(in);
			// finish writes the gzip trailer before the buffer is read; without it, the bytes
			// would not form a complete stream.
			gzip.finish();
			byte[] data = baos.toByteArray();
			return data;
		} catch (Exception e) {
		} finally {
			try {
				if (gzip != null) {
					gzip.close();
				}
				baos.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Reverses the compressing a. Null or empty input comes back unchanged, and data that is not
	 * valid gzip, or a failed read, gives null.
	 */
	public static byte[] b(byte[] in) {
		if (in == null || in.length == 0) {
			return in;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(in);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[63];
		GZIPInputStream gzip = null;
		try {
			gzip = new GZIPInputStream(bais);
			int readlen = 0;
			// Reads up to 63 bytes at a time until -1 marks the end of the stream.
			while ((readlen = gzip.read(buffer)) != -1) {
				baos.write(buffer, 0, readlen);
			}
			baos.flush();
			byte[] data = baos.toByteArray();
			return data;
		} catch (Exception e) {
		} finally {
			try {
				if (gzip != null) {
					gzip.close();
				}
				bais.close();
				baos.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	public String a() {
		return a;
	}

	public com.qq.e.comm.managers.setting.a b() {
		return b;
	}
}
