/*
 * Sends a URL-encoded form POST on a shared thread pool and delivers the outcome on the main
 * looper. post first queues onStart there. A worker then writes params.encode() as UTF-8, and
 * either reads a 2xx body through read or records a failure type and cause. Last, it posts one
 * Runnable that calls the success or failure pair followed by onFinish.
 */
package com.jaldara.stasdk.lib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldara.stasdk.lib.http.async.HttpResponseCons;
import com.jaldara.stasdk.lib.http.core.FormParams;
import com.jaldara.stasdk.lib.http.core.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts forms off the calling thread and calls the callback back on the main thread. A failure
 * carries the HTTP status, or HttpResponseCons.HTTPTIMEOUT / NORMAL when no answer came.
 */
public class HttpClient {

	private static final int TIMEOUT = 10 * 1000;

	/**
	 * A cached pool gives each concurrent request its own thread and reuses idle ones, so requests
	 * do not wait behind each other.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Posts to HttpConstants.URL_BASE + path.
	 */
	public static void request(Context context, String path, FormParams params, ResponseCallback callback) {
		post(context, HttpConstants.URL_BASE + path, params, callback);
	}

	public static void post(Context context, final String url, final FormParams params, final ResponseCallback callback) {
		// onStart is posted before the worker is submitted, so on the main queue it always runs
		// ahead of the result Runnable.
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// failureType staying null is the success signal the final Runnable branches on.
				String body = null;
				String failureType = null;
				String cause = null;
				HttpURLConnection c = null;
				try {
					c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(TIMEOUT);
					c.setReadTimeout(TIMEOUT);
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = c.getOutputStream();
					out.write(params.encode().getBytes("UTF-8"));
					out.close();
					int status = c.getResponseCode();
					// Any other status, e.g. 404, becomes failureType "404" with the reason phrase
					// as cause and no body.
					if (status >= 200 && status < 300) {
						body = read(c.getInputStream());
					} else {
						failureType = String.valueOf(status);
						cause = c.getResponseMessage();
					}
				} catch (SocketTimeoutException e) {
					failureType = HttpResponseCons.HTTPTIMEOUT;
					cause = e.toString();
				} catch (Throwable e) {
					// Other errors, such as a malformed URL or a refused connection, map to
					// NORMAL.
					failureType = HttpResponseCons.NORMAL;
					cause = e.toString();
				} finally {
					if (c != null) {
						c.disconnect();
					}
				}
				final String content = body;
				final String type = failureType;
				final String reason = cause;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (type == null) {
							callback.onResponse(content);
							callback.onSuccess(content);
						} else {
							callback.onError(url, reason);
							callback.onFailure(type, reason);
						}
						callback.onFinish();
					}
				});
			}
		});
	}

	/**
	 * Closes the stream even when a read fails.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int length;
			while ((length = in.read(buff)) != -1) {
				out.write(buff, 0, length);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
