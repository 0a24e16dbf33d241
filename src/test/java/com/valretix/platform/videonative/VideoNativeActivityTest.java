/*
 * Checks the template video ad, reusing Valretix_YSSplashTest.startServer and reported. Loading
 * the vtx_ys_video block and showing it starts VideoNativeActivity, whose WebView gets the ad's
 * data. Clicking and closing through the page's bridge must give the callbacks loaded, play,
 * click, reward true and close, finish the activity, and send four report types. A second test
 * checks that the activity finishes when VideoNativeManager holds no ad.
 */
package com.valretix.platform.videonative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.valretix.platform.splash.SplashNativeView;
import com.valretix.platform.splash.Valretix_YSSplashTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoNativeActivityTest {

    /**
     * Starting the server and initing the SDK happen as this field initializes, so each test
     * instance gets its own server, which tearDown stops.
     */
    private final StandInServer server = Valretix_YSSplashTest.startServer();
    private final List<String> events = new ArrayList<>();

    private final MGVideoAd.VideoCallback callback = new MGVideoAd.VideoCallback() {
        public void onLoaded() {
            events.add("loaded");
        }

        public void onLoadedFailed(int code, String message) {
            events.add("loadFailed " + code);
        }

        public void onPlay() {
            events.add("play");
        }

        public void onPlayFailed(int code, String message) {
            events.add("playFailed " + code);
        }

        public void onClick() {
            events.add("click");
        }

        public void onReward(boolean rewarded) {
            events.add("reward " + rewarded);
        }

        public void onClose() {
            events.add("close");
        }
    };

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 20 ms per round, up to 750 rounds, then fails with the
     * whole event list in the message if the event never came.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void theAdxAdPlaysInTheTemplateAndRewardsWhenThePageEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MGVideoAdImpl video = new MGVideoAdImpl(activity, "vtx_ys_video", callback);
        video.load();
        awaitEvent("loaded");
        video.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent without launching it, so the test builds
        // VideoNativeActivity from that intent to give it the same extras show() set.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoNativeActivity shown = Robolectric.buildActivity(VideoNativeActivity.class, intent).setup().get();
        WebView page = shown.mWebView;
        String url = shadowOf(page).getLastLoadedUrl();
        // The page must be the unpacked template's index.html, the same template the splash uses.
        assertTrue(url, url.endsWith("/html/ys_template/index.html"));
        // As in the splash test, onPageFinished is fired by hand so the activity pushes the ad's
        // JSON into the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"title\":\"ADX ad\""));
        NativeJavaScriptInterface bridge =
                (NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface(SplashNativeView.JS_NAME);
        bridge.onClick();
        // A click followed by a close gives "reward true" between click and close in the expected
        // list.
        bridge.onClose();
        awaitEvent("close");
        assertEquals(Arrays.asList("loaded", "play", "click", "reward true", "close"), events);
        assertTrue(shown.isFinishing());
        List<String> reported = new ArrayList<>();
        // Polls every 20 ms, up to 750 times, for four "video" reports with dspId Valretix_YS,
        // then sorts them because their arrival order varies.
        for (int i = 0; i < 750 && reported.size() < 4; i++) {
            Thread.sleep(20);
            reported = Valretix_YSSplashTest.reported(server, "video", "Valretix_YS");
        }
        Collections.sort(reported);
        assertEquals(Arrays.asList("03", "04", "08", "14"), reported);
    }

    @Test
    public void recreatedWithoutItsAdTheActivityFinishes() {
        // With the manager's ad cleared, an activity built with no intent has nothing to show and
        // is already finishing once setup returns.
        VideoNativeManager.getInstance().mNativeCustomBean = null;
        ActivityController<VideoNativeActivity> controller = Robolectric.buildActivity(VideoNativeActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        // Runs the rest of the lifecycle so the finishing activity is torn down.
        controller.destroy();
    }
}
