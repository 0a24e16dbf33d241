/*
 * Drives native ad loading through MGNativeImpl against a local server that serves the config
 * file, and records each load and interaction callback as a string in events so tests can wait on
 * them. setUp starts the server, points the SDK at it, builds an activity and clears the
 * process-wide FixedNativeAdStrategy state. The static helpers poll the main looper until an event
 * or a count appears, and read back the report requests the SDK sent. The tests cover network data
 * reaching the caller, all networks failing, repeated config errors, block and supplier show
 * limits, and a second load served from the cache.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGNativeImplTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Copy-on-write, so callbacks can add entries while the test thread iterates the list in await
     * and count.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile because onLoaded writes the list and the test thread reads it after await sees
     * "loaded".
     */
    private volatile List ads;

    private final MGNativeAd.NativeAdLoadCallback loadCallback = new MGNativeAd.NativeAdLoadCallback() {
        @Override
        public void onLoaded(List list) {
            // The list is stored before the event is added, so once a test sees "loaded" the ads
            // are already set.
            ads = list;
            events.add("loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            // The code is part of the event string, so tests can wait for one specific failure,
            // e.g. "load failed 1001".
            events.add("load failed " + code);
        }
    };

    private final MGNativeAd.NativeAdInteractCallback interactCallback = new MGNativeAd.NativeAdInteractCallback() {
        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onShowFailed(int code, String message) {
            events.add("show failed " + code);
        }
    };

    /**
     * Static so other test classes in the package can start the SDK the same way. Test mode and
     * the server's base URL are set before init, so the SDK's requests reach the local server.
     */
    static void startSdk(StandInServer server) {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
    }

    @Before
    public void setUp() {
        // The config path serves the native config file, and the udid update path answers with an
        // empty JSON object.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_native.json")
                .serve("/api/udid/update", "{}");
        startSdk(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the strategy lives as long as the process: each test starts with no config loaded
        FixedNativeAdStrategy strategy = FixedNativeAdStrategy.getInstance();
        strategy.mMainHandler = null;
        strategy.mAdPlatformPool = null;
        strategy.mAdDispatcherMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 15 seconds. Each round runs every task queued on the main looper, so
     * callbacks posted there fire, then sleeps 20 ms. If the event never comes, the final
     * assertion fails and prints the event list.
     */
    static void await(List<String> events, String event) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !events.contains(event) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    /**
     * Counts exact matches only, so events [loaded, show, loaded] give 2 for "loaded" and 0 for
     * "load".
     */
    static int count(List<String> events, String event) {
        int count = 0;
        for (String e : events) {
            count += e.equals(event) ? 1 : 0;
        }
        return count;
    }

    /**
     * Waits until at least n matching events arrive. The assertion then demands exactly n, so an
     * extra event that lands before the check also fails the test.
     */
    static void awaitCount(List<String> events, String event, int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; count(events, event) < n && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(events.toString(), n, count(events, event));
    }

    /**
     * A one-off count of the report requests received so far whose eventType and blockId params
     * both match; it does not wait.
     */
    static int reports(StandInServer server, String eventType, String blockId) {
        int count = 0;
        for (StandInServer.Request request : server.requests("/api/report")) {
            count += eventType.equals(request.param("eventType")) && blockId.equals(request.param("blockId")) ? 1 : 0;
        }
        return count;
    }

    /**
     * Waits up to 15 seconds for a matching report, rescanning all requests every 20 ms. Unlike
     * await, it does not idle the main looper, and it returns false instead of asserting.
     */
    static boolean reported(StandInServer server, String eventType, String blockId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (StandInServer.Request request : server.requests("/api/report")) {
                if (eventType.equals(request.param("eventType")) && blockId.equals(request.param("blockId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call builds a fresh MGNativeImpl for the block; results come back through the shared
     * loadCallback.
     */
    private void load(String blockId) {
        new MGNativeImpl(activity, new AdSlot.Builder().setBlockId(blockId).build(), loadCallback).load();
    }

    /** Binds the ad to a container on screen holding one view, which is also the click view. */
    private View bind(NativeData ad) {
        NativeAdContainer container = new NativeAdContainer(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        // The click-view list holds only the title, so a click on the title is what reaches
        // interactCallback.onClick.
        ad.bindAdToView(container, new ArrayList<>(Collections.<View>singletonList(title)), null, interactCallback);
        return title;
    }

    @Test
    public void loadGivesNetworkDataThatReportsShowAndClick() throws Exception {
        load("vtx_native");
        // The block is expected to give exactly one ad, whose title and description come from the
        // network named in the config.
        await(events, "loaded");
        assertEquals(1, ads.size());
        NativeData ad = (NativeData) ads.get(0);
        assertEquals("Baidu ad", ad.getTitle());
        assertEquals("Baidu ad bd_native", ad.getDescription());

        View title = bind(ad);
        await(events, "show");
        // A report with eventType 05 for this block must follow the show, and one with 06 must
        // follow the click.
        assertTrue(reported(server, "05", "vtx_native"));
        title.performClick();
        await(events, "click");
        assertTrue(reported(server, "06", "vtx_native"));
    }

    @Test
    public void allNetworksFailingFailsTheLoad() throws Exception {
        load("vtx_native_none");
        // With every network in this block failing, the load fails with code 1001.
        await(events, "load failed 1001");
    }

    @Test
    public void configErrorsFailTheLoadsThenFailFastWithoutAsking() throws Exception {
        // Replaces the config response with ret 1, so each config request fails.
        server.serve("/api/config", "{\"ret\":1,\"msg\":\"no app\"}");
        for (int i = 1; i <= 3; i++) {
            load("vtx_native");
            // awaitCount requires the running total to be exactly i. For example, on i=2 there
            // must be exactly two 500101 failures so far.
            awaitCount(events, "load failed 500101", i);
        }
        // The fourth load fails with 5001 without asking again: the count of type-10 config
        // requests must stay at 3.
        load("vtx_native");
        await(events, "load failed 5001");
        int asked = 0;
        for (StandInServer.Request request : server.requests("/api/config")) {
            asked += "10".equals(request.param("type")) ? 1 : 0;
        }
        assertEquals(3, asked);
    }

    @Test
    public void showLimitStopsLoadsPastIt() throws Exception {
        load("vtx_native_once");
        await(events, "loaded");
        bind((NativeData) ads.get(0));
        await(events, "show");
        // After one show of this block, the next load is expected to fail with 5003.
        load("vtx_native_once");
        await(events, "load failed 5003");
    }

    @Test
    public void supplierOverItsShowLimitFailsTheLoad() throws Exception {
        // the Baidu supplier may show once a day; the block itself has no limit
        server.serve("/api/config", new String(Files.readAllBytes(Paths.get("stubs/server-data/valretix_native.json")),
                StandardCharsets.UTF_8).replace("\"bd_native\",\"showNumber\":0", "\"bd_native\",\"showNumber\":1"));
        // The replacement changes only that supplier's showNumber from 0 to 1. After one show, the
        // next load finds no network it may use and fails with 1001.
        load("vtx_native");
        await(events, "loaded");
        bind((NativeData) ads.get(0));
        await(events, "show");
        load("vtx_native");
        await(events, "load failed 1001");
    }

    @Test
    public void networksLoadedTogetherServeTheNextLoadFromTheirCache() throws Exception {
        load("vtx_native_two");
        await(events, "loaded");
        NativeData first = (NativeData) ads.get(0);
        // Runs the main-looper tasks the first load posted before the second load starts.
        shadowOf(Looper.getMainLooper()).idle();
        load("vtx_native_two");
        awaitCount(events, "loaded", 2);
        NativeData second = (NativeData) ads.get(0);
        // both networks were asked once, by the first load
        assertTrue(reported(server, "03", "vtx_native_two"));
        // Gives late reports up to 750 × 20 ms = 15 s to arrive. Exactly two must exist, so the
        // second load asked no network again.
        for (int i = 0; i < 750 && reports(server, "03", "vtx_native_two") < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, reports(server, "03", "vtx_native_two"));
        // The first load returns one network's ad, and the second load returns the other network's
        // ad from the cache.
        assertEquals(Arrays.asList("Baidu ad", "GDT ad gdt_native"), Arrays.asList(first.getTitle(), second.getTitle()));

        bind(first);
        bind(second).performClick();
        // Both ads are bound, so exactly two show events are required, and the click on the second
        // title must give a click event.
        awaitCount(events, "show", 2);
        await(events, "click");
    }
}
