/*
 * Tests how the ValreTix SDK starts against a StandInServer, which ValretixAdsConfig sets as host
 * in test mode. One test starts the SDK through AdUnionSDK.init with an AdUnion config naming
 * channel 2, then checks the splash config request, the UDID update, the OAID and the first
 * session report. Another starts it directly and drives the session timer with the main looper's
 * clock. A third checks that an empty app id is rejected. Waits poll the server's recorded
 * requests every 20 ms, for up to 750 or 100 rounds.
 */
package com.valretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.UDIDUtil;
import com.mob4399.adunion.AdUnionSDK;
import com.valretix.core.BootstrapHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StandInServer;
import unnamed.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class ValreTixAdSDKTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the requests seen at path, polling up to about 15 s while idling the main looper; on
     * timeout it returns the empty list, so a caller's get(0) throws.
     */
    private List<StandInServer.Request> awaitRequests(String path) throws InterruptedException {
        List<StandInServer.Request> requests = server.requests(path);
        for (int i = 0; i < 750 && requests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            requests = server.requests(path);
        }
        return requests;
    }

    @Test
    public void initFromAdUnionsPlatform2StartsTheSdk() throws Exception {
        // The AdUnion config body maps channel 2 to app id vtx_app_1, the id later expected in the
        // splash config request.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_config.json")
                .serve("/api/udid/update", "{}")
                .serve("/service/sdk/config/home", "{\"code\":10000,\"message\":\"\",\"data\":{\"channels\":"
                        + "{\"2\":{\"channelAppId\":\"vtx_app_1\",\"channelSecret\":\"\"}},\"adInfo\":{}}}");
        HttpClient.setHost(server.url(""));
        // Test mode with the server as host sends the SDK's config, UDID and report calls to the
        // server.
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID a1b2c3 is the value later expected as the OAID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Stores a prior UDID so the SDK sees a change and sends it as old_udid.
        UDIDUtil.writeString(app, "old-udid");

        AdUnionSDK.init(app, "au_app_1", null);

        // the splash config is preloaded with AdUnion's app id for platform 2 and the channel
        StandInServer.Request config = awaitRequests("/api/config").get(0);
        assertEquals("4", config.param("type"));
        assertEquals("vtx_app_1", config.param("appId"));
        assertEquals("vigame", config.param("channelId"));
        assertTrue(ValreTixAdSDK.isSdkReady());

        // the changed UDID is sent with the old one, then kept
        StandInServer.Request update = awaitRequests("/api/udid/update").get(0);
        assertEquals("old-udid", update.param("old_udid"));
        // Polls up to about 15 s for the stored UDID to move off the old one; it must then equal
        // the udid sent in the update.
        for (int i = 0; i < 750 && UDIDUtil.readString(app).equals("old-udid"); i++) {
            Thread.sleep(20);
        }
        assertEquals(update.param("udid"), UDIDUtil.readString(app));

        // the OAID comes from the OAID SDK
        for (int i = 0; i < 750 && !"a1b2c3".equals(ReportHelper.OAID); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("a1b2c3", ReportHelper.OAID);

        // a session runs
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BootstrapHelper.get().isSessionRunning());
        // awaitReport gives null if no start report arrives within about 15 s.
        assertEquals("start", awaitReport("start").param("eventType"));
    }

    @Test
    public void sessionEndsWhenItsTimerRunsOutAndRestartsOnTheNextResume() throws Exception {
        server = StandInServer.start();
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        final AtomicReference<String> outcome = new AtomicReference<>();
        // The callback is expected to run before init returns, as the assertion right after needs.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onError(Throwable throwable) {
                outcome.set(throwable.toString());
            }
        });
        assertEquals("ok", outcome.get());
        assertTrue(ValreTixAdSDK.isSdkReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BootstrapHelper.get().isSessionRunning());

        // Advancing one second past SESSION_MILLIS ends the session and sends an exit report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BootstrapHelper.SESSION_MILLIS + 1000));
        assertFalse(BootstrapHelper.get().isSessionRunning());
        assertEquals("exit", awaitReport("exit").param("eventType"));

        // Resuming any activity starts a new session, making two start reports in all.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BootstrapHelper.get().isSessionRunning());
        assertEquals(2, countReports("start"));
    }

    /**
     * Counts reports with the given eventType, polling up to 100 times 20 ms apart and stopping
     * early once two are seen, the count the session test expects.
     */
    private int countReports(String event) throws InterruptedException {
        int count = 0;
        for (int i = 0; i < 100; i++) {
            count = 0;
            for (StandInServer.Request r : server.requests("/api/report")) {
                if (event.equals(r.param("eventType"))) {
                    count++;
                }
            }
            if (count >= 2) {
                break;
            }
            Thread.sleep(20);
        }
        return count;
    }

    /**
     * Returns the first report with the given eventType, polling about 15 s; returns null if none
     * arrives.
     */
    private StandInServer.Request awaitReport(String event) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            for (StandInServer.Request r : server.requests("/api/report")) {
                if (event.equals(r.param("eventType"))) {
                    return r;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void initWithoutAppIdFails() {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        server = StandInServer.start();
        // An empty app id makes init call onError with an IllegalArgumentException before it
        // returns.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
                error.set(throwable);
            }
        });
        assertTrue(error.get() instanceof IllegalArgumentException);
    }
}
