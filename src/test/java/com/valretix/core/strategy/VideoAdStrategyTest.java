/*
 * Exercises VideoAdStrategy through MGVideoAdImpl against a stub config server. It covers a full
 * load, play, click, reward and close cycle, and a fallback from a network that fails to one that
 * plays. It also covers the failure codes for empty, unknown and capped blocks, a show before any
 * load, and a config request that is never answered. Every callback is recorded as a string in
 * events, and the tests wait on those strings while pumping the main looper.
 */
package com.valretix.core.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdStrategyTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Copy-on-write because callbacks may append from another thread while awaitEvent and the
     * final equality checks read the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final MGVideoAd.VideoCallback recorder = new MGVideoAd.VideoCallback() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onLoadedFailed(int code, String message) {
            events.add("load failed " + code);
        }

        @Override
        public void onPlay() {
            events.add("play");
        }

        @Override
        public void onPlayFailed(int code, String message) {
            events.add("play failed " + code);
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onReward(boolean rewarded) {
            events.add("reward " + rewarded);
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        // /api/udid/update answers with an empty JSON object, so a request to it gets a reply
        // instead of failing.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_video.json")
                .serve("/api/udid/update", "{}");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the strategy lives as long as the process: each test starts with no config loaded
        VideoAdStrategy.get().mConfigContainer = null;
        VideoAdStrategy.get().isPrimedConfigOk = false;
        VideoAdStrategy.get().mVideoAdProcessor.mStatus = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitEvent(String event, long millis) throws InterruptedException {
        // The wait is bounded by wall-clock time rather than a round count, so the timeout each
        // caller passes holds however long idle takes.
        for (long end = System.currentTimeMillis() + millis; !events.contains(event) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    /**
     * Searches the view tree depth-first and returns the first TextView whose text equals the
     * string exactly, or null if there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadedVideoPlaysAndReportsClickRewardAndClose() throws Exception {
        MGVideoAdImpl video = new MGVideoAdImpl(activity, "vtx_video", recorder);
        video.load();
        awaitEvent("loaded", 5000);
        // The ad must count as valid between load and show.
        assertTrue(video.isValid());

        video.show();
        awaitEvent("play", 5000);
        // The video is shown in a dialog, so its views are searched from the latest dialog's decor
        // view; the parent of the title text is clicked as the ad's click target.
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) findText(ad, "Toutiao reward video").getParent()).performClick();
        findText(ad, "×").performClick();
        awaitEvent("close", 5000);
        // The exact list fixes the order and shows that each callback fired once.
        assertEquals(Arrays.asList("loaded", "play", "click", "reward true", "close"), events);
        // After close, the same ad no longer counts as valid.
        assertFalse(video.isValid());
    }

    @Test
    public void networkThatFailsToLoadGivesWayToTheNext() throws Exception {
        MGVideoAdImpl video = new MGVideoAdImpl(activity, "vtx_video_fallback", recorder);
        video.load();
        awaitEvent("loaded", 5000);
        video.show();
        awaitEvent("play", 5000);
        // the prior Kuaishou block was asked first, then the Mintegral one played
        assertNotNull(findText(activity.findViewById(android.R.id.content), "Mintegral video"));
        List<StandInServer.Request> reports = server.requests("/api/report");
        // The request log is re-read each round because the Kuaishou report may arrive after play.
        for (int i = 0; i < 750 && reports.stream().noneMatch(r -> "Kuaishou".equals(r.param("dspId"))); i++) {
            Thread.sleep(20);
            reports = server.requests("/api/report");
        }
        // The Kuaishou attempt must have produced a report with eventType 03.
        assertTrue(reports.stream().anyMatch(r -> "Kuaishou".equals(r.param("dspId")) && "03".equals(r.param("eventType"))));
    }

    @Test
    public void loadFailsWhenNoNetworkLoadsOrTheBlockHasNone() throws Exception {
        // A block with no network that loads fails with code 0; a block missing from the config
        // fails with 2004.
        new MGVideoAdImpl(activity, "vtx_video_none", recorder).load();
        awaitEvent("load failed 0", 5000);
        new MGVideoAdImpl(activity, "vtx_unknown", recorder).load();
        awaitEvent("load failed 2004", 5000);
    }

    @Test
    public void blockAtItsDailyCapLoadsNoMore() throws Exception {
        MGVideoAdImpl video = new MGVideoAdImpl(activity, "vtx_video_capped", recorder);
        video.load();
        awaitEvent("loaded", 5000);
        video.show();
        awaitEvent("play", 5000);
        // After one play, loading the capped block again fails with the same 2004 as an unknown
        // block.
        video.load();
        awaitEvent("load failed 2004", 5000);
    }

    @Test
    public void showBeforeLoadReportsNotLoaded() throws Exception {
        // With no load call, show alone must fail with 1020.
        new MGVideoAdImpl(activity, "vtx_video", recorder).show();
        awaitEvent("play failed 1020", 5000);
    }

    @Test
    public void configWaitRunningOutReportsTimeout() throws Exception {
        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // The socket was bound to a free loopback port (port 0) with a backlog of 50. The
            // kernel completes the connect even though nothing ever accepts or replies, so the
            // request hangs until the SDK's own wait runs out.
            ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, "http://127.0.0.1:" + silent.getLocalPort());
            new MGVideoAdImpl(activity, "vtx_video", recorder).load();
            // The 12 s bound leaves room for the config wait to expire before 5004 is reported.
            awaitEvent("load failed 5004", 12000);
        }
        // the request fails once its server is gone; let that land before the next test
        for (int i = 0; i < 750 && VideoAdStrategy.get().mVideoAdProcessor.mStatus == 11; i++) {
            // Waits up to 750 rounds of 20 ms while the processor's status still reads 11.
            Thread.sleep(20);
        }
    }
}
