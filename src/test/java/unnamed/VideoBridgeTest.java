/*
 * Checks that video events the rewarded-video page reports through the JavaScript bridge reach the
 * AdUnit's VideoListener in call order and fire the ad's video trackers. XyTestServer.start serves
 * the endpoints and re-initialises the SDK, and the ad JSON points every tracker at that server.
 * The test then plays the page's part itself: it reports page load, takes the registered bridge
 * interface, calls it, idles the main looper, and waits for the tracker requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.xy.sdk.ControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    @Test
    public void videoEventsFromThePageReachTheVideoTrackersAndListener() throws Exception {
        StandInServer server = XyTestServer.start();
        AdUnit unit = new AdUnit("xy-video", AdUnit.REWARDED_VIDEO);
        List<String> events = new CopyOnWriteArrayList<>();
        unit.setVideoListener(new VideoListener() {
            @Override public void onVideoBreak() { events.add("break"); }
            @Override public void onVideoEnd() { events.add("end"); }
            @Override public void onVideoError() { events.add("error"); }
            // Only the duration is recorded; the metadata sent below has "duration":15, which
            // shows up as "load 15.0", so getDuration gives a floating-point value.
            @Override public void onVideoLoad(VideoBridge.VideoMetadata metadata) { events.add("load " + metadata.getDuration()); }
            @Override public void onVideoPause() { events.add("pause"); }
            @Override public void onVideoPlay() { events.add("play"); }
            @Override public void onVideoStart() { events.add("start"); }
            @Override public void onVideoTimeUpdate(double currentTime, double duration) { events.add("time " + currentTime); }
            @Override public void onVideoVolumeChange(double volume, boolean mute) { events.add("volume " + mute); }
        });
        String ad = "{\"ad_id\":\"xy-video-1\",\"video\":true,\"template\":\"<video src='v.mp4'></video>\","
                + "\"video_play_begin_trackers\":[\"" + server.url("/xy/video/begin") + "\"],"
                + "\"video_play_break_trackers\":[\"" + server.url("/xy/video/break") + "\"],"
                + "\"video_play_ended_trackers\":[\"" + server.url("/xy/video/ended") + "\"]}";
        // The activity gets only the unit id, which matches the AdUnit above, so events can reach
        // the listener set on that unit only through this id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControllerActivity.class)
                .putExtra("unit_id", "xy-video").putExtra("data", ad).putExtra("type", AdUnit.REWARDED_VIDEO);
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class, intent).setup().get();
        WebView webView = ControllerActivity.getWebView(activity);

        // Robolectric loads no page, so the test calls onPageFinished itself; the activity is
        // expected to answer with a javascript: URL naming the bridge interface.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        String hooks = shadowOf(webView).getLastLoadedUrl();
        assertTrue(hooks, hooks.startsWith("javascript:") && hooks.contains(VideoBridge.javascriptInterfaceName));

        VideoBridge.VideoJsInterface page = (VideoBridge.VideoJsInterface)
                shadowOf(webView).getJavascriptInterface(VideoBridge.javascriptInterfaceName);
        page.callOnVideoLoad("{\"currentTime\":0,\"duration\":15,\"videoWidth\":640,\"videoHeight\":360,"
                + "\"autoplay\":true,\"muted\":false,\"volume\":1}");
        page.callOnVideoStart();
        page.callOnVideoBreak();
        page.callOnVideoEnd();
        // Runs what was posted to the main looper, so callbacks delivered there are in the list
        // before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load 15.0", "start", "break", "end"), events);
        // Trackers are requested over HTTP, so the test polls instead of asserting at once; await
        // idles the main looper every 20 ms, up to 750 times.
        XyTestServer.await("video trackers hit", () -> !server.requests("/xy/video/begin").isEmpty()
                && !server.requests("/xy/video/break").isEmpty() && !server.requests("/xy/video/ended").isEmpty());
        assertTrue(ControllerActivity.getVideoHelper(activity).isEnded());
    }
}
