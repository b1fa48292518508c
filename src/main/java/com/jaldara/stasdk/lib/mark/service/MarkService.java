/*
 * Android service that drives a statistics sender through intents. Creation sets a default send
 * policy and obtains the sender, and each start command picks init, start or tracking from an
 * integer extra. Errors in these steps are printed, not thrown.
 */
package com.jaldara.stasdk.lib.mark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jaldara.stasdk.lib.mark.ServerUrls;
import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;
import com.jaldara.stasdk.lib.mark.sender.Sender;
import com.jaldara.stasdk.lib.mark.sender.StatManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计上传service
 */
public class MarkService extends Service {
	private Sender sender;
	private SendPolicy policy;

	/**
	 * Collects the values of ServerUrls' public fields whose names start with ROOT, read
	 * statically and in reflection order; any failure gives an empty array.
	 */
	private String[] getRootUrls() {
		String[] arr = null;
		try {
			Field[] fs = ServerUrls.class.getFields();
			List<String> roots = new ArrayList<String>();
			for (int i = 0; fs != null && i < fs.length; i++) {
				if (fs[i].getName().startsWith("ROOT")) {
					roots.add((String) fs[i].get(null));
				}
			}
			arr = roots.toArray(new String[] {});
		} catch (Throwable e) {
			e.printStackTrace();
			arr = new String[] {};
		}
		return arr;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			// Default policy for the operation -3 init call.
			policy = SendPolicy.BATCH_LAUNCH_STOP;
			// If this throws, sender stays null and each later command ends in onStartCommand's
			// outer catch.
			sender = StatManager.getInstance("http://stat.example/vnd_tongji.php", getPackageName(), getRootUrls());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent == null) {
				// A null intent returns START_STICKY without touching the sender.
				return START_STICKY;
			}
			int oper = intent.getIntExtra("operation", 0);
			// operation extra: -3 inits with the default policy, -2 starts the sender, -1 tracks
			// the serialized logbean event. Other values do nothing.
			if (oper == -3) {
				sender.init(this, policy);
			} else if (oper == -2) {
				sender.start(this);
			} else if (oper == -1) {
				EventRecord event = (EventRecord) intent.getSerializableExtra("logbean");
				SendPolicy p = null;
				// A policy extra of another type fails the cast, and tracking falls back to the
				// two-argument call.
				try {
					p = (SendPolicy) intent.getSerializableExtra("policy");
				} catch (Throwable e) {
					e.printStackTrace();
					p = null;
				}
				if (p != null) {
					sender.track(this, event, p);
				} else {
					sender.track(this, event);
				}
				// Logs the sender's string form after each tracked event.
				Log.i("vnd_send_ana", "log event " + sender);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
