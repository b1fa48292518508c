package com.jaldara.stasdk.service;

import static com.jaldara.testing.SdkHost.GAME_ACTIVITY;
import static com.jaldara.testing.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldara.adui.FullScreenAdActivity;
import com.jaldara.standin.StandInServer;
import com.jaldara.stacore.R;
import com.jaldara.stasdk.ads.AdManager;
import com.jaldara.stasdk.constants.MzwSdkConstants;
import com.jaldara.stasdk.lib.http.ApiUrls;
import com.jaldara.stasdk.resource.activity.CacheingActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.stasdk.resource.prefs.AdPrefs;
import com.jaldara.stasdk.resource.window.AdWindow;
import com.jaldara.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.stream.Collectors;

/** The service shows, reports and hides its ad windows from the ad list. */
@RunWith(RobolectricTestRunner.class)
public class AdWindowsTest {

    private StandInServer server;
    private Application app;
    private MzwService service;

    private String ad(String id, String position, String stopSeconds) throws Exception {
        String picture = server.putPicture("/pic/" + id + ".png", SdkHost.picture());
        return "{\"id\":\"" + id + "\",\"pic_path\":\"" + picture + "\",\"href_path\":\"http://ads.example/" + id
                + "\",\"ad_position\":\"" + position + "\",\"ad_stop_time\":\"" + stopSeconds + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        server = SdkHost.startServer();
        // Positions 2, 4 and 5 fill the full-screen, top banner and bottom banner slots. No
        // position 3 ad is listed, so the half-screen slot stays empty.
        server.setAdList("[" + ad("21", "2", "0") + "," + ad("41", "4", "15") + "," + ad("51", "5", "20") + "]");
        app = RuntimeEnvironment.getApplication();
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_MZW);
        MzwApplication.setLaunching(true);
        // The enabled positions are stored as 2345. adSuppressed is static and one test sets it to
        // true, so it is reset here.
        AdPrefs.putString("ad_positions", "2345");
        MzwService.adSuppressed = false;
        service = SdkHost.createService();
        IBinder binder = SdkHost.bind();
        MzwServiceStub.asInterface(binder).register(1, GAME_ACTIVITY, null);
        // The CacheingActivity started by registration is run through setup, and the service's
        // activity field is then taken from MzwApplication.
        Robolectric.buildActivity(CacheingActivity.class, SdkHost.nextStarted(CacheingActivity.class)).setup();
        // Puts the launcher activity on top in the app's own process; in this state the poll test
        // expects ads to be queued.
        SdkHost.setDevice(GAME_ACTIVITY, app.getPackageName());
        service.activity = MzwApplication.getInstance().getAct();
        // Waiting on bottomBannerInfo ensures the ad list answer has been filed before any test
        // reads the slots.
        waitFor(() -> service.bottomBannerInfo != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the private container field by reflection, because the window's views are looked up
     * inside it.
     */
    private static ViewGroup content(AdWindow window) throws Exception {
        java.lang.reflect.Field container = AdWindow.class.getDeclaredField("container");
        container.setAccessible(true);
        return (ViewGroup) container.get(window);
    }

    /**
     * Returns the ids of reported ads with the given ad_type. In these tests, 1 is sent when an ad
     * is shown and 2 when its picture is clicked.
     */
    private List<String> reports(String adType) {
        return server.received(ApiUrls.AD_REPORT).stream().filter(r -> adType.equals(r.form.get("ad_type")))
                .map(r -> r.form.get("id")).collect(Collectors.toList());
    }

    /**
     * Idling the main looper runs the message, and anything it posts, before the test goes on.
     */
    private void send(int what) {
        service.handler.sendEmptyMessage(what);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adListIsFiledByPosition() {
        // halfScreenInfo is null because no position 3 ad is listed; the stop times are held in
        // milliseconds.
        assertEquals("21", service.fullScreenInfo.getId());
        assertNull(service.halfScreenInfo);
        assertEquals("41", service.topBannerInfo.getId());
        assertEquals("51", service.bottomBannerInfo.getId());
        assertEquals(15000, MzwService.bannerTopStopTime);
        assertEquals(20000, MzwService.bannerDownStopTime);
        // The list request is filed under ApiUrls.SPLASH_AD plus the package name.
        StandInServer.Received list = server.received(ApiUrls.SPLASH_AD + app.getPackageName()).get(0);
        assertEquals(app.getPackageName(), list.form.get("packagename"));
        assertNotNull(list.form.get("model"));
        assertNotNull(list.form.get("uniqueid"));
    }

    @Test
    public void fullScreenAdShowsReportsOpensAndCloses() throws Exception {
        // Message 32 shows the full-screen ad, and waitFor lets the picture load and the show
        // report arrive.
        send(32);
        waitFor(() -> service.fullScreenAd.isShowing() && reports("1").contains("21"));
        ImageView picture = content(service.fullScreenAd).findViewById(R.id.full_screen_img);
        assertNotNull(picture.getDrawable());
        // Clicking the picture hides the window, opens the href with ACTION_VIEW and sends a
        // report with ad_type 2.
        picture.performClick();
        assertFalse(service.fullScreenAd.isShowing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://ads.example/21", open.getDataString());
        waitFor(() -> reports("2").contains("21"));

        send(32);
        waitFor(() -> service.fullScreenAd.isShowing());
        // Closing through img_delete hides the window without a click report, so the count of
        // ad_type 2 reports stays at one.
        content(service.fullScreenAd).findViewById(R.id.img_delete).performClick();
        assertFalse(service.fullScreenAd.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports("2").size());
    }

    @Test
    public void eitherFullOrHalfScreenShowsWhenBothAreListed() throws Exception {
        // Adds a position 3 ad so both the full-screen and half-screen slots are filled, and
        // loadSplashAd with the service as listener files the new list.
        server.setAdList("[" + ad("21", "2", "0") + "," + ad("31", "3", "0") + "]");
        AdManager.loadSplashAd(service, service);
        waitFor(() -> service.halfScreenInfo != null);
        send(32);
        waitFor(() -> service.fullScreenAd.isShowing() || service.halfScreenAd.isShowing());
        // The exclusive or requires exactly one of the two windows to show for a single message
        // 32.
        assertTrue(service.fullScreenAd.isShowing() ^ service.halfScreenAd.isShowing());
    }

    @Test
    public void bannersShowAfterSuppressionIsClearedAndReportTheirOwnAds() throws Exception {
        MzwService.adSuppressed = true;
        // While adSuppressed is true, message 16 leaves the top banner hidden; after message 48,
        // the next 16 shows it.
        send(16);
        assertFalse(service.topBannerAd.isShowing());
        send(48);
        send(16);
        waitFor(() -> service.topBannerAd.isShowing() && reports("1").contains("41"));
        content(service.topBannerAd).findViewById(R.id.banner_top_img).performClick();
        // A click on the top banner raises bannerTopStopTime from 15000 to 30000 ms, as well as
        // hiding the banner and opening its href.
        assertEquals(30000, MzwService.bannerTopStopTime);
        assertFalse(service.topBannerAd.isShowing());
        assertEquals("http://ads.example/41", shadowOf(app).getNextStartedActivity().getDataString());

        // Message 17 shows the bottom banner, after which the show reports must hold 41 then 51,
        // each once.
        send(17);
        waitFor(() -> service.bottomBannerAd.isShowing());
        waitFor(() -> reports("1").contains("51"));
        assertEquals(List.of("41", "51"), reports("1"));
    }

    @Test
    public void qqFullScreenClosesAndBannerStaysHiddenWithoutAds() throws Exception {
        // With the QQ ad type, message 32 starts FullScreenAdActivity instead of showing a window.
        // The test expects that activity to be finishing once the looper idles, and message 16 to
        // leave the top banner hidden.
        MzwApplication.setAdType(MzwSdkConstants.AD_TYPE_QQ);
        send(32);
        FullScreenAdActivity interstitial = Robolectric.buildActivity(FullScreenAdActivity.class,
                SdkHost.nextStarted(FullScreenAdActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isFinishing());
        send(16);
        assertFalse(service.topBannerAd.isShowing());
    }

    @Test
    public void pollQueuesAdsOnTheLauncherActivityAndHidesThemElsewhere() throws Exception {
        // Running the poll directly stands in for the cancelled timer. With the launcher activity
        // on top in the app's own process, it queues 32, 16 and 17 but not 48.
        new StatusPollTask(service).run();
        assertTrue(service.handler.hasMessages(32));
        assertTrue(service.handler.hasMessages(16));
        assertTrue(service.handler.hasMessages(17));
        assertFalse(service.handler.hasMessages(48));
        // Clears the queue so that the next poll's messages are checked on their own.
        service.handler.removeCallbacksAndMessages(null);

        // A process name ending in :remote makes the poll queue 48 instead of 32.
        SdkHost.setDevice(GAME_ACTIVITY, app.getPackageName() + ":remote");
        new StatusPollTask(service).run();
        assertTrue(service.handler.hasMessages(48));
        assertFalse(service.handler.hasMessages(32));
        service.handler.removeCallbacksAndMessages(null);

        // No running task: nothing is on top, so nothing is queued.
        SdkHost.setDevice(GAME_ACTIVITY, app.getPackageName());
        // An empty task list leaves no top activity to compare.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());
        new StatusPollTask(service).run();
        assertFalse(service.handler.hasMessages(32));
        assertFalse(service.handler.hasMessages(16));
    }

    @Test
    public void destroyedServiceStopsPolling() throws Exception {
        // This service comes straight from the controller, so its timer is not cancelled as
        // createService's is. onBind runs before destroy.
        ServiceController<MzwService> controller = Robolectric.buildService(MzwService.class).create();
        MzwService polled = controller.get();
        polled.onBind(new Intent(app, MzwService.class));
        controller.destroy();
        // The sleeps give a poll that was still running time to set activity again. activity
        // staying null is what shows polling ended with destroy.
        Thread.sleep(200);
        polled.activity = null;
        Thread.sleep(1500);
        assertNull(polled.activity);
    }

    @Test
    public void checkAndUpdateActivityAnswersOncePerNewActivity() throws Exception {
        // GAME_ACTIVITY is already on top from setUp, so the first check answers false and also
        // clears the launching flag.
        assertFalse(MzwService.checkAndUpdateActivity(app));
        assertFalse(MzwApplication.isLaunching());
        SdkHost.setDevice("com.example.game.LevelActivity", app.getPackageName());
        // A new activity in the app's own process answers true once, and asking again with the
        // same top activity answers false.
        assertTrue(MzwService.checkAndUpdateActivity(app));
        assertFalse(MzwService.checkAndUpdateActivity(app));
        SdkHost.setDevice("com.example.game.qq.LoginActivity", app.getPackageName());
        // This activity in a qq package answers false even though the top activity changed.
        assertFalse(MzwService.checkAndUpdateActivity(app));
        SdkHost.setDevice(GAME_ACTIVITY, app.getPackageName());
        // Returning to GAME_ACTIVITY counts as a change and answers true.
        assertTrue(MzwService.checkAndUpdateActivity(app));
        SdkHost.setDevice("com.example.game.ShopActivity", app.getPackageName() + ":remote");
        // In the :remote process a new activity answers false.
        assertFalse(MzwService.checkAndUpdateActivity(app));
    }
}
