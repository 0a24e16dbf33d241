/*
 * Runs SplashAdStrategy end to end on a stub config and checks which platform fills a block and
 * when the block stops showing. loadAndShow is the shared driver: it clears events, asks the
 * strategy to load into a FrameLayout set as the activity's content, and pumps the main looper
 * until the listener reports present or a failure. Show counts kept by CacheManager persist
 * between calls within a test, and the cap checks rely on that.
 */
package com.valretix.core.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valretix.ValretixAdsConfig;
import com.valretix.core.ClientProperties;
import com.valretix.core.cache.CacheManager;
import com.valretix.listener.SplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdStrategyTest {

    /**
     * This is a field initialiser, so each test method's new instance starts its own server, which
     * tearDown stops.
     */
    private final StandInServer server = StandInServer.start()
            .serveFile("/api/config", "stubs/server-data/valretix_splash.json");
    private final List<String> events = new ArrayList<>();

    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdsReady(String blockId) {
            events.add("ready");
        }

        @Override
        public void onAdsPresent(String blockId) {
            events.add("present");
        }

        @Override
        public void onAdsClick(String blockId) {
        }

        @Override
        public void onAdsDismissed(String blockId, int type) {
        }

        @Override
        public void onAdsFailure(String blockId, int code, String message) {
            events.add("failure " + code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onAdSkip(long remainTime) {
        }
    };

    private FrameLayout container;

    @Before
    public void setUp() {
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication();
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // The container's context is this activity, which loadAndShow casts back to pass in as the
        // host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void loadAndShow(String blockId) throws InterruptedException {
        events.clear();
        SplashAdStrategy.get().loadAndShow((Activity) container.getContext(), container, null, blockId, listener);
        // Waits up to 750 rounds of 20 ms and returns quietly on timeout, leaving the calling test
        // to assert on events.
        for (int i = 0; i < 750 && !events.contains("present") && !events.toString().contains("failure"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theDispatcherShowsThePriorPlatformUntilTheBlocksDailyCap() throws Exception {
        loadAndShow("vtx_splash");
        assertTrue(events.toString(), events.contains("present"));
        assertEquals(1, container.getChildCount());
        // The single show is counted under GDT with the flag true.
        assertEquals(1, CacheManager.get().getPlatformShowNum("splash", "GDT", true));

        // Setting the block's own show count to 10 puts it at the daily cap named in the test. The
        // next call must then fail with 10008 alone, with no ready or present.
        CacheManager.get().saveBlockShowNum("vtx_splash", 10);
        loadAndShow("vtx_splash");
        assertEquals("[failure 10008]", events.toString());
    }

    @Test
    public void aPriorPlatformAtItsCapGivesWayToTheGeneralPlatforms() throws Exception {
        loadAndShow("vtx_splash_capped");
        assertEquals(1, CacheManager.get().getPlatformShowNum("splash", "GDT", true));
        // GDT has already been shown once in this test and is at its cap, so the second load must
        // be filled by Toutiao, counted with the flag false.
        loadAndShow("vtx_splash_capped");
        assertTrue(events.toString(), events.contains("present"));
        assertEquals(1, CacheManager.get().getPlatformShowNum("splash", "Toutiao", false));
    }
}
