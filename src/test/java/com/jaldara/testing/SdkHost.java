package com.jaldara.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.jaldara.standin.StandInServer;
import com.jaldara.stasdk.lib.http.HttpConstants;
import com.jaldara.stasdk.lib.mark.sender.StatManager;
import com.jaldara.stasdk.service.MzwService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server, the system's side of binding, the device's state. */
public final class SdkHost {

    public static final String GAME_ACTIVITY = "com.example.game.MainActivity";

    private SdkHost() {
    }

    /**
     * Starts the stand-in server and points the ad server, time server and collector at it. The
     * device has its external storage mounted.
     */
    public static StandInServer startServer() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer server = new StandInServer();
        HttpConstants.URL_BASE = server.baseUrl();
        StatManager.apiBaseUrl = server.baseUrl();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static byte[] picture() throws IOException {
        return Files.readAllBytes(Paths.get("src/main/res/mipmap/banner_delete.png"));
    }

    /** Runs the main looper until done says so, while the SDK's threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The system's part of bindService; the poll timer is stopped so tests run the poll. */
    public static MzwService createService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MzwService.class);
        MzwService service = Robolectric.buildService(MzwService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MzwService.class), service.onBind(intent));
        Field timer = MzwService.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(service)).cancel();
        return service;
    }

    /** The game's part: binds the service and returns its binder. */
    public static IBinder bind() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, MzwService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    /** The next activity started of the given class, skipping others. */
    public static Intent nextStarted(Class<?> activity) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The device reports topActivity on top, in this app's process named processName. */
    public static void setDevice(String topActivity, String processName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), topActivity);
        shadowOf(am).setTasks(Collections.singletonList(task));
        RunningAppProcessInfo process = new RunningAppProcessInfo(processName, Process.myPid(), null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        RunningAppProcessInfo.class.getDeclaredField("processState").setInt(process, 2);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }
}
