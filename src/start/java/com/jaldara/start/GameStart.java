/*
 * Runs the whole SDK path in one Robolectric test, idling the main looper by hand so posted work
 * runs at chosen points. ShadowApplication is given the real service's binder before bindService
 * is called. The game side therefore reaches MzwService only through MzwServiceStub.asInterface.
 * The result builder is the only state shared between the init callback and the wait loop, and the
 * server is stopped last, after both received lists are printed.
 */
package com.jaldara.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.jaldara.adui.SplashAdActivity;
import com.jaldara.standin.StandInServer;
import com.jaldara.stasdk.lib.http.ApiUrls;
import com.jaldara.stasdk.lib.mark.ServerUrls;
import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;
import com.jaldara.stasdk.lib.mark.service.MarkService;
import com.jaldara.stasdk.service.MzwInitCallBackStub;
import com.jaldara.stasdk.service.MzwService;
import com.jaldara.stasdk.service.MzwServiceApi;
import com.jaldara.stasdk.service.MzwServiceStub;
import com.jaldara.testing.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: a game's part under Robolectric, with the tests' host (SdkHost) as the system and
 * the stand-in server. It binds MzwService, registers with a callback, lets the splash screen run
 * until the callback fires, sends one stats event through MarkService, and prints what came back.
 * Run: mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Written by the init callback as code, a space and message; empty means the callback has not
     * fired yet, which the wait loop tests.
     */
    private final StringBuilder result = new StringBuilder();

    @Test
    public void start() throws Exception {
        StandInServer server = SdkHost.startServer();
        Application app = RuntimeEnvironment.getApplication();

        // The system's part of bindService: create the service and hand its binder to the game.
        Intent bind = new Intent(app, MzwService.class);
        // create() runs onCreate first, and the binder from onBind is what the shadow returns to
        // bindService.
        MzwService service = Robolectric.buildService(MzwService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MzwService.class), service.onBind(bind));

        // The game's part.
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    MzwServiceApi api = MzwServiceStub.asInterface(binder);
                    api.register(1, "com.example.game.MainActivity", new MzwInitCallBackStub() {
                        @Override
                        public void onResult(int code, String message) {
                            result.append(code).append(' ').append(message);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        // Idling delivers onServiceConnected, so register has run before the splash activity is
        // built from the next started SplashAdActivity intent.
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.buildActivity(SplashAdActivity.class, SdkHost.nextStarted(SplashAdActivity.class)).setup();
        long start = SystemClock.uptimeMillis();
        // Advances device time in 100 ms steps until the callback writes result or 10000 ms pass;
        // idleFor moves SystemClock, so this is simulated time, not wall-clock time.
        while (result.length() == 0 && SystemClock.uptimeMillis() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Integer division truncates, so 2500 ms prints as 2 s.
        System.out.println("splash callback: " + result + " (after "
                + (SystemClock.uptimeMillis() - start) / 1000 + " s of device time)");

        EventRecord event = new EventRecord();
        event.setEventName(ServerUrls.ROOT_LAUNCH);
        Intent mark = new Intent(app, MarkService.class).putExtra("operation", -1)
                .putExtra("logbean", event).putExtra("policy", SendPolicy.REALTIME);
        // startCommand(0, 1) delivers the intent to onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MarkService.class, mark).create().startCommand(0, 1);
        // Waits until the collector path has at least one request, so the prints below include the
        // event.
        SdkHost.waitFor(() -> !server.received("/mzw_tongji.php").isEmpty());

        System.out.println("ad server received: " + server.received(ApiUrls.SPLASH_AD));
        System.out.println("stats collector received: " + server.received("/mzw_tongji.php"));
        server.stop();
    }
}
