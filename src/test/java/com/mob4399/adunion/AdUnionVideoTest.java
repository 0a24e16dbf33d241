/*
 * Loads, shows and closes reward videos through VideoAdManager for several configured positions.
 * It checks listener events in order, readiness, the word on the shown ad and the stats requests.
 * Positions served by AdUnionAdsSupport show their ad in a dialog or in the activity window, which
 * play finds by its "×" control. The 4399 position instead starts a player activity, backed by its
 * own M4399AdHarness and driven by advancing the looper clock. Most tests expect the next ad to
 * load after closing, so a full run yields six events ending in a second "loaded".
 */
package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionAdsSupport.clickAndClose;
import static com.mob4399.adunion.AdUnionAdsSupport.screen;
import static com.mob4399.adunion.AdUnionAdsSupport.word;
import static com.mob4399.adunion.AdUnionTestSupport.statSources;
import static com.mob4399.adunion.AdUnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.m4399.ad.M4399AdHarness;
import cn.m4399.ad.R;
import cn.m4399.ad.control.ui.VideoLandActivityAlias;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;
import unnamed.VideoAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdUnionVideoTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Each listener event in arrival order; a failure carries its message.
     */
    private final List<String> heard = new ArrayList<>();
    private final OnAuVideoAdListener listener = new OnAuVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onVideoAdShow() {
            heard.add("show");
        }

        @Override
        public void onVideoAdFailed(String message) {
            heard.add("failed: " + message);
        }

        @Override
        public void onVideoAdClicked() {
            heard.add("clicked");
        }

        @Override
        public void onVideoAdClosed() {
            heard.add("closed");
        }

        @Override
        public void onVideoAdComplete() {
            heard.add("complete");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdUnionAdsSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String posId) throws InterruptedException {
        VideoAdManager.getInstance().load(activity, posId, listener);
        // Returns on the first event, which the caller checks.
        waitFor(() -> !heard.isEmpty());
    }

    /** Loads, shows, clicks and closes the position's video; returns the word on the shown ad. */
    private String play(String posId, int events) throws InterruptedException {
        load(posId);
        // Only the first event is fixed here; the rest are counted below and compared by the
        // tests.
        assertEquals("loaded", heard.get(0));
        // isReady must be true after a load, before show is called.
        assertTrue(VideoAdManager.getInstance().isReady(posId));
        VideoAdManager.getInstance().show(activity, posId);
        // Waits for onVideoAdShow, not for the close control.
        waitFor(() -> heard.contains("show"));
        // Read while the ad is still shown, before clickAndClose closes it.
        String word = word(screen(activity));
        clickAndClose(screen(activity));
        // Six events cover loaded, show, clicked, complete, closed and the reload's loaded.
        waitFor(() -> heard.size() >= events);
        return word;
    }

    @Test
    public void gdtVideoLoadsShowsRewardsClosesAndLoadsTheNext() throws Exception {
        assertEquals("GDT reward video", play("au_video_gdt", 6));

        assertEquals(List.of("loaded", "show", "clicked", "complete", "closed", "loaded"), heard);
        // The reload after closing makes the position ready again.
        assertTrue(VideoAdManager.getInstance().isReady("au_video_gdt"));
        waitFor(() -> statSources(server).size() >= 4);
        List<String> sources = statSources(server);
        Collections.sort(sources);
        // Two "req" stats: one for the first load and one for the reload after closing.
        assertEquals(List.of("click", "req", "req", "show"), sources);
    }

    @Test
    public void toutiaoVideoLoadsShowsRewardsAndCloses() throws Exception {
        assertEquals("Toutiao reward video", play("au_video_tt", 6));

        assertEquals(List.of("loaded", "show", "clicked", "complete", "closed", "loaded"), heard);
    }

    @Test
    public void mintegralVideoLoadsShowsRewardsAndCloses() throws Exception {
        assertEquals("Mintegral video", play("au_video_mtg", 6));

        assertEquals(List.of("loaded", "show", "clicked", "complete", "closed", "loaded"), heard);
    }

    @Test
    public void valretixVideoLoadsShowsRewardsAndCloses() throws Exception {
        assertEquals("Toutiao reward video", play("au_video_vtx", 6));

        // ValreTix tells of the reward when the video closes
        assertEquals(List.of("loaded", "show", "clicked", "complete", "closed", "loaded"), heard);
    }

    @Test
    public void m4399VideoLoadsPlaysToTheEndAndCloses() throws Exception {
        // The harness serves the ad answer from m4399_video_ad.json; the finally block stops it
        // even when an assertion fails.
        M4399AdHarness harness = new M4399AdHarness("m4399_video_ad.json");
        try {
            load("au_video_4399");
            assertEquals(List.of("loaded"), heard);
            // The load asked the harness server for the configured unit.
            assertEquals("unit-video", harness.server.requests("/m4399/ad").get(0).param("unitId"));
            assertTrue(VideoAdManager.getInstance().isReady("au_video_4399"));

            VideoAdManager.getInstance().show(activity, "au_video_4399");
            // Showing starts the player activity, which is built from that intent so the video can
            // play.
            Intent started = shadowOf(activity).getNextStartedActivity();
            VideoLandActivityAlias player = Robolectric.buildActivity(VideoLandActivityAlias.class, started).setup().get();
            waitFor(() -> heard.contains("show"));
            // the 15 s video plays once the player is ready
            for (int i = 0; i < 300 && !heard.contains("complete"); i++) {
                // Each round moves the looper clock 1 s, for at most 300 s, until the video
                // reports complete.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(20);
            }
            // The player's close control ends the ad and brings the closed event.
            player.findViewById(R.id.m4399ad_id_view_close_ad).performClick();
            waitFor(() -> heard.contains("closed"));

            // the show and the close each ask the SDK for the next ad, which it refuses within 2 s of the
            // last request: those refusals reach the host as failures
            heard.removeIf(event -> event.endsWith("requested less than 2 seconds ago."));
            // Compares only up to "closed", since reload events may follow it.
            assertEquals(List.of("loaded", "show", "complete", "closed"), heard.subList(0, heard.indexOf("closed") + 1));
        } finally {
            harness.stop();
        }
    }

    @Test
    public void aFailingNetworkFallsBackToTheNext() throws Exception {
        load("au_video_fallback");
        assertEquals(List.of("loaded"), heard);

        VideoAdManager.getInstance().show(activity, "au_video_fallback");
        waitFor(() -> heard.contains("show"));
        assertEquals("Toutiao reward video", word(screen(activity)));
        waitFor(() -> statSources(server).size() >= 4);
        List<String> sources = statSources(server);
        Collections.sort(sources);
        // The failing network leaves a "video_error" stat besides its "req"; the next network
        // gives the second "req" and the "show".
        assertEquals(List.of("req", "req", "show", "video_error"), sources);
    }

    @Test
    public void whenAllNetworksFailTheVideoFails() throws Exception {
        load("au_video_none");

        // A single failure mentioning the empty code id, and the position is not ready.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: ") && heard.get(0).contains("codeId is empty"));
        assertFalse(VideoAdManager.getInstance().isReady("au_video_none"));
    }

    @Test
    public void releasingOnePositionKeepsTheOtherPositionsLoadedAd() throws Exception {
        load("au_video_gdt");
        // Cleared so the second load's events are checked on their own.
        heard.clear();
        load("au_video_tt");
        assertEquals(List.of("loaded"), heard);

        // Release affects only the named position; the other position's ad still shows afterwards.
        VideoAdManager.getInstance().release("au_video_gdt");

        assertFalse(VideoAdManager.getInstance().isReady("au_video_gdt"));
        assertTrue(VideoAdManager.getInstance().isReady("au_video_tt"));
        VideoAdManager.getInstance().show(activity, "au_video_tt");
        waitFor(() -> heard.contains("show"));
        assertEquals("Toutiao reward video", word(screen(activity)));
    }
}
