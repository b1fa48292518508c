package com.jaldara.stasdk.lib.mark.service;

import static com.jaldara.testing.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jaldara.standin.StandInServer;
import com.jaldara.stasdk.lib.mark.ServerUrls;
import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;
import com.jaldara.stasdk.lib.mark.store.StoreManager;
import com.jaldara.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The stats service stores, sends and flushes events. */
@RunWith(RobolectricTestRunner.class)
public class MarkServiceTest {

    private static final String COLLECTOR = "/mzw_tongji.php";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The stores outlive a test; each test has its own external storage.
        for (String key : new String[] {ServerUrls.ROOT_LAUNCH, ServerUrls.ROOT_AD}) {
            StoreManager.getInstance(app.getPackageName()).getStore(key).commit();
        }
    }

    private void operation(int operation, String eventName, SendPolicy policy) {
        Intent intent = new Intent(app, MarkService.class).putExtra("operation", operation);
        if (eventName != null) {
            EventRecord event = new EventRecord();
            event.setEventName(eventName);
            intent.putExtra("logbean", event).putExtra("policy", policy);
        }
        Robolectric.buildService(MarkService.class, intent).create().startCommand(0, 1);
    }

    private File store(String eventName, String suffix) {
        return new File(Environment.getExternalStorageDirectory(),
                "vendorapp/logs/" + eventName + "/" + app.getPackageName() + suffix);
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the event's store cache holds a line and returns it. */
    private String storedLine(String eventName) throws Exception {
        waitFor(() -> read(store(eventName, "_cache")).endsWith("\n"));
        return read(store(eventName, "_cache"));
    }

    private Map<String, String> collected() {
        return server.received(COLLECTOR).stream()
                .collect(Collectors.toMap(r -> r.form.get("number"), r -> r.form.get("content")));
    }

    @Test
    public void batchEventsAreStoredAndAllStoresFlushedOnStart() throws Exception {
        operation(-1, ServerUrls.ROOT_LAUNCH, SendPolicy.BATCH_LAUNCH_STOP);
        operation(-1, ServerUrls.ROOT_AD, SendPolicy.BATCH_LAUNCH_STOP);
        String launch = storedLine(ServerUrls.ROOT_LAUNCH);
        String ad = storedLine(ServerUrls.ROOT_AD);
        assertTrue(launch, launch.matches("launch\u0001\\d+\n"));

        operation(-2, null, null);
        waitFor(() -> collected().size() == 2);
        assertEquals(Map.of(ServerUrls.ROOT_LAUNCH, launch, ServerUrls.ROOT_AD, ad), collected());
        assertTrue(server.received(COLLECTOR).get(0).uri.startsWith("http://stat.collector.example/"));
        waitFor(() -> !store(ServerUrls.ROOT_LAUNCH, "").exists() && !store(ServerUrls.ROOT_AD, "").exists());

        operation(-1, ServerUrls.ROOT_LAUNCH, SendPolicy.BATCH_LAUNCH_STOP);
        assertTrue(storedLine(ServerUrls.ROOT_LAUNCH).startsWith("launch\u0001"));
    }

    @Test
    public void realtimeEventReachesTheCollectorAtOnce() throws Exception {
        operation(-1, ServerUrls.ROOT_AD, SendPolicy.REALTIME);
        waitFor(() -> collected().containsKey(ServerUrls.ROOT_AD));
        assertTrue(collected().get(ServerUrls.ROOT_AD).matches("ad\u0001\\d+\n"));
        assertFalse(store(ServerUrls.ROOT_AD, "_cache").exists());
    }

    @Test
    public void realtimeEventIsKeptWhileTheCollectorIsDownAndSentOnTheNextFlush() throws Exception {
        server.stop();
        operation(-1, ServerUrls.ROOT_AD, SendPolicy.REALTIME);
        String line = storedLine(ServerUrls.ROOT_AD);

        server = SdkHost.startServer();
        operation(-2, null, null);
        waitFor(() -> collected().containsKey(ServerUrls.ROOT_AD));
        assertEquals(line, collected().get(ServerUrls.ROOT_AD));
        waitFor(() -> !store(ServerUrls.ROOT_AD, "").exists());
    }

    @Test
    public void realtimeEventLeavesUnsentBatchRecordsForTheNextFlush() throws Exception {
        operation(-1, ServerUrls.ROOT_AD, SendPolicy.BATCH_LAUNCH_STOP);
        String batched = storedLine(ServerUrls.ROOT_AD);
        // Committed but not sent, as a flush whose post failed leaves them.
        StoreManager.getInstance(app.getPackageName()).getStore(ServerUrls.ROOT_AD).commit();

        operation(-1, ServerUrls.ROOT_AD, SendPolicy.REALTIME);
        waitFor(() -> server.received(COLLECTOR).size() == 1);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        operation(-2, null, null);
        waitFor(() -> server.received(COLLECTOR).size() == 2);
        assertEquals(batched, server.received(COLLECTOR).get(1).form.get("content"));
    }

    @Test
    public void initSyncsTheServerTimeAndFlushes() throws Exception {
        operation(-1, ServerUrls.ROOT_LAUNCH, SendPolicy.BATCH_LAUNCH_STOP);
        String before = storedLine(ServerUrls.ROOT_LAUNCH);
        server.setTime(1_500_000_000L);
        operation(-3, null, null);
        SharedPreferences time = app.getSharedPreferences("mzw_time", Context.MODE_PRIVATE);
        waitFor(() -> time.getLong("serverTime", 0) == 1_500_000_000_000L);
        waitFor(() -> collected().containsKey(ServerUrls.ROOT_LAUNCH));
        assertEquals(before, collected().get(ServerUrls.ROOT_LAUNCH));

        operation(-1, ServerUrls.ROOT_AD, null);
        long stamp = Long.parseLong(storedLine(ServerUrls.ROOT_AD).trim().split("\u0001")[1]);
        long elapsed = System.currentTimeMillis() - time.getLong("localTime", 0);
        assertTrue(stamp + " " + elapsed, stamp >= 1_500_000_000_000L && stamp <= 1_500_000_000_000L + elapsed);
    }
}
