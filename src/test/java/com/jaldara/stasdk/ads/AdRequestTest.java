package com.jaldara.stasdk.ads;

import static com.jaldara.testing.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.jaldara.standin.StandInServer;
import com.jaldara.stasdk.domain.AdConfigInfo;
import com.jaldara.stasdk.lib.http.ApiUrls;
import com.jaldara.stasdk.lib.http.HttpConstants;
import com.jaldara.stasdk.lib.http.async.HttpResponseCons;
import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ad report and ad settings requests reach the server and come back. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private StandInServer server;
    private Application app;
    /**
     * Tests wait on this list through waitFor instead of reading it right after the call. Each
     * entry is the callback kind and the action, plus the failure type for failures, so ordering
     * across calls can be compared as one list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the bundle of each success in arrival order, so data.get(0) belongs to the first
     * success entry in events.
     */
    private final List<Bundle> data = new ArrayList<>();
    private final RequestListener listener = new RequestListener() {
        @Override
        public void onRequestSuccess(String action, Bundle bundle) {
            events.add("success " + action);
            data.add(bundle);
        }

        @Override
        public void onRequestFailure(String action, String failureType, String cause) {
            events.add("failure " + action + " " + failureType);
        }

        @Override
        public void onRequestFinish(String action) {
            events.add("finish " + action);
        }

        @Override
        public void onRequestCancel(String action) {
            events.add("cancel " + action);
        }
    };

    @Before
    public void setUp() throws Exception {
        // startServer also repoints HttpConstants.URL_BASE at the new server, which undoes the
        // change failedRequestsEndWithFailureThenFinish makes to that static field.
        server = SdkHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportSendsIdAndTypeWithTheDeviceParameters() throws Exception {
        // Id 17 and ad type 2 are passed here and must come back as the id and ad_type form fields
        // below.
        AdManager.reportAd(app, "17", "2", listener);
        waitFor(() -> events.contains("finish " + ApiUrls.AD_REPORT));
        // The server files the request under ApiUrls.AD_REPORT plus the package name, and exactly
        // one such request must have arrived.
        List<StandInServer.Received> reports = server.received(ApiUrls.AD_REPORT + app.getPackageName());
        assertEquals(1, reports.size());
        Map<String, String> form = reports.get(0).form;
        assertEquals("17", form.get("id"));
        assertEquals("2", form.get("ad_type"));
        assertEquals(app.getPackageName(), form.get("packagename"));
        // Only the presence of uniqueid is checked, since its value depends on the device.
        assertTrue(form.containsKey("uniqueid"));
    }

    @Test
    public void failedRequestsEndWithFailureThenFinish() throws Exception {
        // A base URL under an unknown path makes the server answer 404, which reaches the listener
        // as the failure type.
        HttpConstants.URL_BASE = server.baseUrl() + "/missing";
        AdManager.reportAd(app, "17", "1", listener);
        waitFor(() -> events.contains("finish " + ApiUrls.AD_REPORT));
        // With the server stopped the second call cannot connect, so its failure type is
        // HttpResponseCons.NORMAL instead of a status code.
        server.stop();
        AdManager.reportAd(app, "17", "1", listener);
        // Four entries are expected: a failure then a finish for each of the two calls, in that
        // order.
        waitFor(() -> events.size() == 4);
        assertEquals(List.of("failure " + ApiUrls.AD_REPORT + " 404", "finish " + ApiUrls.AD_REPORT,
                "failure " + ApiUrls.AD_REPORT + " " + HttpResponseCons.NORMAL, "finish " + ApiUrls.AD_REPORT), events);
    }

    @Test
    public void settingsComeBackAsAdConfigInfo() throws Exception {
        // The fields of this JSON must come back through the AdConfigInfo getters, with
        // ad_positions kept as the string 2345.
        server.setAdConfig("{\"ad_type\":0,\"show_ad\":true,\"ad_positions\":\"2345\"}");
        AdManager.loadWelcomeAd(app, listener);
        waitFor(() -> events.contains("finish " + ApiUrls.AD_CONFIG));
        assertEquals("success " + ApiUrls.AD_CONFIG, events.get(0));
        // The parsed settings travel in the success bundle as a Serializable under the key
        // content.
        AdConfigInfo config = (AdConfigInfo) data.get(0).getSerializable("content");
        assertEquals(0, config.getAd_type());
        assertTrue(config.isShow_ad());
        assertEquals("2345", config.getAd_positions());
        assertEquals(1, server.received(ApiUrls.AD_CONFIG + app.getPackageName()).size());
    }
}
