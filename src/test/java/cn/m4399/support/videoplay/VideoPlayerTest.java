/*
 * Checks VideoPlayer's callbacks over Robolectric's shadowed MediaPlayer, and checks how
 * VideoMetaTask reads metadata. Both tests first register data for one URL, because the shadowed
 * MediaPlayer and MediaMetadataRetriever answer only for sources added to them.
 */
package cn.m4399.support.videoplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private static final String URL = "http://127.0.0.1:1/m4399/video.mp4";

    @Test
    public void preparesStartsPausesAndCompletes() throws Exception {
        // MediaInfo(3000, 100) means the clip lasts 3000 ms and preparing takes 100 ms, so 200 ms
        // of idling is enough for prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 100));
        final List<String> events = new ArrayList<>();
        VideoPlayer player = new VideoPlayer();
        player.setDataSource(URL);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPrepared(PlayerSource source) {
                events.add("prepared");
            }

            @Override
            public void onPaused(PlayerSource source) {
                events.add("paused");
            }

            @Override
            public void onCompleted(PlayerSource source) {
                events.add("completed");
            }
        });
        player.prepare();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(player.isPrepared());

        player.start();
        // Plays 1000 ms, then pauses and restarts. The next 2500 ms bring play time to 3500 ms,
        // past the 3000 ms end, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        player.pause();
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Only the three overridden callbacks record events, so no other callback the player makes
        // shows up in this list.
        assertEquals(List.of("prepared", "paused", "completed"), events);
    }

    @Test
    public void metaTaskReportsDurationAndSize() throws Exception {
        // Duration, width and height are registered as strings, the form in which the retriever
        // returns metadata.
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        final Object[] result = new Object[1];
        new VideoMetaTask() {
            @Override
            protected void onPostExecute(Object meta) {
                result[0] = meta;
            }
        }.execute(URL);
        // The task's result is delivered to onPostExecute on the main looper, so this idles it for
        // up to 750 rounds of 20 ms.
        for (int i = 0; i < 750 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The result is an Integer array in the order duration, width, height, matching the
        // registered strings.
        assertArrayEquals(new Integer[]{15000, 1280, 720}, (Integer[]) result[0]);
    }
}
