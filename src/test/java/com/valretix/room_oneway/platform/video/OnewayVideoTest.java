/*
 * Checks OnewayVideo.preload. Right after the call the rewarded-video flag is still false, and the
 * load result arrives only once the main looper is idled. That gives exactly one "loaded" event
 * and status code 2.
 */
package com.valretix.room_oneway.platform.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.listener.VideoEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnewayVideoTest {

    /**
     * Only /api/report is registered, with an empty body.
     */
    private final StandInServer server = StandInServer.start().serve("/api/report", "");

    @After
    public void tearDown() {
        server.stop();
    }

    /** The video starts the Oneway SDK through OnewayController, whose answer comes on the main thread. */
    @Test
    public void preloadInitsTheSdkThenLoads() throws Exception {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        OnewayVideo video = new OnewayVideo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are the app key, an empty string, the block ID and the listener.
        video.preload(activity, "ow_key", "", "block-1", new VideoEventListener() {
            public void onAdLoaded(String blockId) { events.add("loaded"); }
            public void onAdLoadFailed(String blockId, ValretixAdsError error, String message) { events.add("failed " + error); }
            public void onVideoStarted(String blockId, String platformName) { }
            public void onVideoClicked(String blockId) { }
            public void onVideoFinished(String blockId, boolean rewarded) { }
            public void onPlayFailed(String blockId) { }
            public void onUnlockPlatform(int type) { }
        });
        // Checked before any looper idle, so the SDK must not have finished initializing inside
        // preload.
        assertEquals(false, video.isRewardVideoInitialized);
        // A single idle with no polling: the load result must be posted to the main looper, not
        // delivered later from another thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("loaded"), events);
        assertEquals(2, video.getStatusCode());
    }
}
