/*
 * Drives the rewarded video flow under Robolectric with the harness. Each test builds a harness on
 * a server data file, loads through VideoAdSingleton, builds the player activity from the intent
 * that show started, and moves the main looper's clock to drive the countdown. Events records
 * listener calls in order, so assertions compare whole sequences. The cases cover a full run with
 * its tracking requests, a no-ad response, a player opened with no material, the sound toggle
 * after a playback error, and a pause before the video is prepared.
 */
package cn.m4399.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.m4399.ad.M4399AdHarness;
import cn.m4399.ad.R;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.control.ui.VideoLandActivityAlias;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.material.VideoMaterial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdSingletonTest {
    /**
     * Every test assigns it first, because tearDown stops it without a check.
     */
    private M4399AdHarness harness;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Records only the four callbacks the assertions use, as strings in arrival order. Errors
     * carry their message.
     */
    static final class Events extends VideoAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdImpressed() {
            events.add("impressed");
        }

        @Override
        public void onVideoPlayCompleted() {
            events.add("completed");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdError(String message) {
            events.add("error: " + message);
        }
    }

    /**
     * Resolves a string resource with format arguments, so expected texts follow the app's
     * resources.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void loadsShowsCountsDownRewardsAndCloses() throws Exception {
        harness = new M4399AdHarness("m4399_video_ad.json");
        VideoAdSingleton videoAd = harness.loadVideo("unit-video");
        assertEquals("unit-video", harness.server.requests("/m4399/ad").get(0).param("unitId"));
        // The duration and size come from the metadata shadow entries the harness set.
        VideoMaterial material = ((AbsRewardedVideoAd) harness.loaded).getMaterial();
        assertEquals(15000, material.getDuration());
        assertEquals(1280, material.getVideoWidth());
        assertEquals(720, material.getVideoHeight());

        // A second load of the unit inside the cool-down is refused
        videoAd.load();
        // The refusal arrives before load returns and is the only failure in the list.
        assertEquals(List.of(text(R.string.m4399ad_error_request_not_cool_down)), harness.loadFailures);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Events listener = new Events();
        videoAd.show(host, listener);
        // Robolectric records the intent rather than starting the activity, so the test builds the
        // player from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoLandActivityAlias.class.getName(), started.getComponent().getClassName());

        VideoLandActivityAlias player = Robolectric.buildActivity(VideoLandActivityAlias.class, started).setup().get();
        // 300 ms of looper time covers the shadow player's 100 ms preparation. By then the
        // impression has been reported and the timer shows the full 15 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("impressed"), listener.events);
        TextView timer = player.findViewById(R.id.m4399ad_id_tv_video_timer);
        assertEquals(text(R.string.m4399ad_fmt_video_duration, 15), timer.getText().toString());

        // Closing early asks first; keeping on watching goes on with the countdown
        player.findViewById(R.id.m4399ad_id_view_close_ad).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Cancelling the dialog keeps the ad open.
        quit.findViewById(R.id.m4399ad_id_alert_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds of looper time bring the timer to 11, so the countdown went on while
        // the dialog was open.
        assertEquals(text(R.string.m4399ad_fmt_video_duration, 11), timer.getText().toString());

        // Another 12 s takes playback past the 15 s length. Completion is reported, and dismissal
        // is not reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(List.of("impressed", "completed"), listener.events);

        player.findViewById(R.id.m4399ad_id_view_close_ad).performClick();
        // A close after completion dismisses at once, with no dialog. It finishes the player and
        // clears the manager's ad listener.
        assertEquals(List.of("impressed", "completed", "dismissed"), listener.events);
        assertTrue(player.isFinishing());
        assertNull(AdManager.getInstance().getAdListener());

        // Impression and play end went to the ad's trackers, the end with the play times
        for (int i = 0; i < 750 && harness.server.requests("/m4399/track").size() < 2; i++) {
            // The loop sleeps without idling the looper, so the tracking requests must reach the
            // server from other threads. The wait lasts until two arrive, or about 15 s.
            Thread.sleep(20);
        }
        List<String> events = new ArrayList<>();
        StandInServer.Request end = null;
        for (StandInServer.Request track : harness.server.requests("/m4399/track")) {
            events.add(track.param("event"));
            // Keeps the last request whose event parameter is "21".
            end = "21".equals(track.param("event")) ? track : end;
        }
        assertTrue(events.containsAll(List.of("1", "21")));
        // end is null when no such request arrived, but then the containsAll check above has
        // already failed.
        assertEquals("15", end.param("duration"));
    }

    @Test
    public void noAdFromTheServerIsReported() throws Exception {
        harness = new M4399AdHarness("m4399_no_ad.json");
        harness.loadVideo("unit-none");
        // The no-ad file yields exactly one failure, carrying the no-material message, and no ad.
        assertEquals(List.of(text(R.string.m4399ad_error_no_ad_material)), harness.loadFailures);
        assertNull(harness.loaded);

        Events listener = new Events();
        VideoAdSingleton.getInstance().show(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        // With nothing preloaded, show reports only onAdError, with the no-preloaded-ad message.
        assertEquals(List.of("error: " + text(R.string.m4399ad_error_no_preloaded_ad)), listener.events);
    }

    /**
     * Shows on a fresh host and returns an unstarted controller for the recorded intent, so
     * callers choose the lifecycle steps.
     */
    private static ActivityController<VideoLandActivityAlias> openPlayer(VideoAdSingleton videoAd, Events listener) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        videoAd.show(host, listener);
        return Robolectric.buildActivity(VideoLandActivityAlias.class, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pausingAPlayerOpenedWithoutMaterialClosesQuietly() {
        harness = new M4399AdHarness("m4399_no_ad.json");
        // reset clears the manager, so the player, built with no show intent, finds no material.
        // Taking it through setup and pause must leave it finishing.
        AdManager.getInstance().reset();
        assertTrue(Robolectric.buildActivity(VideoLandActivityAlias.class).setup().pause().get().isFinishing());
    }

    @Test
    public void soundControlWorksAfterTheVideoFailedToPlay() throws Exception {
        harness = new M4399AdHarness("m4399_video_ad.json");
        // The shadow player throws for the video URL, so playback fails. Clicking the container
        // must still flip the sound check box.
        ShadowMediaPlayer.addException(DataSource.toDataSource(harness.videoUrl), new IOException("unplayable"));
        VideoLandActivityAlias player = openPlayer(harness.loadVideo("unit-unplayable"), new Events()).setup().get();
        CheckBox sound = player.findViewById(R.id.m4399ad_id_check_sound_control);
        boolean wasChecked = sound.isChecked();
        player.findViewById(R.id.m4399ad_id_fl_sound_control_container).performClick();
        assertEquals(!wasChecked, sound.isChecked());
    }

    @Test
    public void videoPreparedWhileAwayCountsDownOnlyAfterReturning() throws Exception {
        harness = new M4399AdHarness("m4399_video_ad.json");
        Events listener = new Events();
        // The player is paused right after setup, before the 100 ms preparation ends.
        ActivityController<VideoLandActivityAlias> player = openPlayer(harness.loadVideo("unit-away"), listener).setup().pause();
        // 20 s while paused is longer than the 15 s video, yet only the impression is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("impressed"), listener.events);

        player.resume();
        // After resuming, 17 s of looper time is enough to run the 15 s countdown to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(List.of("impressed", "completed"), listener.events);
    }
}
