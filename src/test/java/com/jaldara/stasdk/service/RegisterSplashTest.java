/*
 * Checks the splash step that follows registration. The game registers through the service binder
 * with an orientation and a callback, the service starts SplashAdActivity, and onResult receives
 * 200 and success when the splash ends. The callback records each result as a string in results.
 * Tests advance the main looper clock with idleFor, so the five-second timing is checked without
 * real waiting. setUp defaults to the QQ ad type with an ad needed, and tests change either
 * setting where they need to.
 */
package com.jaldara.stasdk.service;

import static com.jaldara.testing.SdkHost.GAME_ACTIVITY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldara.adui.SplashAdActivity;
import com.jaldara.standin.StandInServer;
import com.jaldara.stacore.R;
import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game registers and gets its splash callback. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSplashTest {

    private StandInServer server;
    private IBinder binder;
    private final List<String> results = new ArrayList<>();
    private final MzwInitCallBackStub callback = new MzwInitCallBackStub() {
        @Override
        public void onResult(int code, String message) {
            results.add(code + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = SdkHost.startServer();
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_QQ);
        MzwApplication.setIsNeedShowAd(true);
        // The callback is held statically by MzwApplication, so it is cleared before each test so
        // that a previous test's callback receives nothing.
        MzwApplication.setCallBack(null);
        SdkHost.createService();
        binder = SdkHost.bind();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers, then runs through setup the SplashAdActivity that the registration started. An
     * orientation of 2 gives a landscape splash, as landscapeRegistrationGivesALandscapeSplash
     * checks.
     */
    private ActivityController<SplashAdActivity> registerAndStartSplash(int orientation) throws Exception {
        MzwServiceStub.asInterface(binder).register(orientation, GAME_ACTIVITY, callback);
        return Robolectric.buildActivity(SplashAdActivity.class, SdkHost.nextStarted(SplashAdActivity.class)).setup();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idling 4900 ms and then 200 more brackets the five-second mark: no result before it, then
     * exactly one 200 success and a finishing splash.
     */
    private void assertCallsBackAfterFiveSeconds(SplashAdActivity splash) {
        idleFor(4900);
        assertTrue(results.isEmpty());
        idleFor(200);
        assertEquals(List.of("200 success"), results);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mzwSplashCallsBackAfterFiveSeconds() throws Exception {
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_MZW);
        assertCallsBackAfterFiveSeconds(registerAndStartSplash(1).get());
    }

    @Test
    public void qqSplashAsksTheNetworkAndCallsBackFiveSecondsAfterNoAd() throws Exception {
        SplashAdActivity splash = registerAndStartSplash(1).get();
        FrameLayout container = splash.findViewById(R.id.qq_splash_container);
        // With the QQ ad type the QQ splash container is visible, and the callback still comes at
        // the five-second mark.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertCallsBackAfterFiveSeconds(splash);
    }

    @Test
    public void splashCallsBackAtOnceWhenNoAdIsNeeded() throws Exception {
        // With no ad needed, onCreate finishes the splash and calls back at once, so only create
        // is run on the activity.
        MzwApplication.setIsNeedShowAd(false);
        MzwServiceStub.asInterface(binder).register(1, GAME_ACTIVITY, callback);
        // Android runs no more of the lifecycle after a finish() in onCreate.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                SdkHost.nextStarted(SplashAdActivity.class)).create().get();
        assertEquals(List.of("200 success"), results);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pausedSplashCallsBackOnResume() throws Exception {
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_MZW);
        ActivityController<SplashAdActivity> splash = registerAndStartSplash(1);
        // While paused for 6000 ms, past the five seconds, no callback is made. resume then calls
        // back without any further idling.
        splash.pause();
        idleFor(6000);
        assertTrue(results.isEmpty());
        splash.resume();
        assertEquals(List.of("200 success"), results);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void tickShowsTheSecondsLeft() throws Exception {
        SplashAdActivity splash = registerAndStartSplash(1).get();
        // 3400 ms left shows as Skip 3, the whole seconds remaining.
        splash.onADTick(3400);
        assertEquals("Skip 3", ((TextView) splash.findViewById(R.id.skip_view)).getText().toString());
    }

    @Test
    public void landscapeRegistrationGivesALandscapeSplash() throws Exception {
        SplashAdActivity splash = registerAndStartSplash(2).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
    }

    @Test
    public void registerAndCallbackCrossProcessesUnchanged() throws Exception {
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_MZW);
        // MzwServiceProxy sends the call through the binder as another process would. The activity
        // name and orientation must arrive unchanged.
        new MzwServiceProxy(binder).register(2, GAME_ACTIVITY, callback);
        assertEquals(GAME_ACTIVITY, MzwService.launcherActivityName);
        assertEquals(2, MzwApplication.getInstance().getScreenOrientation());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                SdkHost.nextStarted(SplashAdActivity.class)).setup().get();
        // Wraps the stored callback's binder in MzwInitCallBackProxy so the result also crosses
        // the binder, and it must still reach the recording callback.
        MzwApplication.setCallBack(new MzwInitCallBackProxy(MzwApplication.getCallBack().asBinder()));
        // 5100 ms is just past the five-second splash.
        idleFor(5100);
        assertEquals(List.of("200 success"), results);
        assertTrue(splash.isFinishing());
    }
}
