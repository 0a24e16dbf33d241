/*
 * Runs the ADX splash, rewarded video and interstitial from load to close under Robolectric,
 * against a local HTTP server that setUp starts for each test and tearDown stops. Each test drives
 * one MG* entry and writes callback names into the shared events list. The await helpers then
 * poll, idling the main looper between sleeps so that both background work and posted main-thread
 * work can finish. Assertions check the callback order, the views that were built, the files
 * cached under the SDK root paths, the report codes the server received for a block, and hits on
 * the tracking URLs. The last test holds a raw socket open so that two listeners ask for one
 * creative while it is still being fetched.
 */
package com.valretix.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adx.cache.CacheDownloadManager;
import com.valretix.core.config.VideoAdProcessor;
import com.valretix.core.strategy.VideoAdStrategy;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.openapi.ad.MGVideoAdImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

/** The exchange's (ADX) splash, rewarded video and interstitial, each reached through its MG* entry. */
@RunWith(RobolectricTestRunner.class)
public class AdxAdsTest {

    /**
     * Recreated in every setUp, so request logs never carry from one test to the next; a test may
     * replace a path's answer with serve before it loads.
     */
    private StandInServer server;
    private Activity activity;
    private FrameLayout container;
    /**
     * Synchronized so that download listeners and callbacks can add to it while the test thread
     * checks contains. All three callbacks write names such as "show", "click" and "close" into
     * it, and each test uses a single ad.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records each splash event by name. onTick records nothing, so the exact-order assertions
     * list only ready, show, click and close.
     */
    private final MGSplashAd.SplashCallback splashCallback = new MGSplashAd.SplashCallback() {
        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFailed(int code, String message) {
            // The code is appended so that awaitEvent can wait for one exact failure.
            events.add("failed " + code);
        }

        @Override
        public void onSkip() {
            events.add("skip");
        }
    };

    private final MGVideoAd.VideoCallback videoCallback = new MGVideoAd.VideoCallback() {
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
            // The flag is appended, so a video that earned its reward shows up as "reward true".
            events.add("reward " + rewarded);
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    };

    /** A video of the ADX block; the video strategy lives as long as the process, so its config is loaded anew. */
    private MGVideoAdImpl newVideo() throws Exception {
        // VideoAdStrategy.get() returns one shared instance, and its processor is private, so
        // reflection is used to set the processor status back to 0 and to clear the config
        // container and primed flag. Without this reset, a video test could reuse config state
        // from an earlier test's server.
        Field processor = VideoAdStrategy.class.getDeclaredField("mVideoAdProcessor");
        processor.setAccessible(true);
        ((VideoAdProcessor) processor.get(VideoAdStrategy.get())).mStatus = 0;
        VideoAdStrategy.get().mConfigContainer = null;
        VideoAdStrategy.get().isPrimedConfigOk = false;
        return new MGVideoAdImpl(activity, "vtx_adx_video", videoCallback);
    }

    /**
     * Uses the same "loaded" and "load failed" names as the video callback.
     */
    private final MGInterstitialAd.InterstitialCallback interstitialCallback = new MGInterstitialAd.InterstitialCallback() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            events.add("load failed " + code);
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onShowFailed(int code, String message) {
            events.add("show failed " + code);
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        // Serves the block config, the ADX answer, two images copied from the main assets, a short
        // text body used as the video, an end page whose script defines replayButton, empty
        // tracking answers and the udid update.
        server = StandInServer.start()
                .serveFile("/api/config", "stubs/server-data/adx2_config.json")
                .serveFile("/api/adx/config", "stubs/server-data/adx2_ad.json")
                .serveFile("/adx/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png")
                .serve("/adx/video.mp4", "a video")
                .serve("/adx/end.html", "<html><body><script>function replayButton() {}</script>The end</body></html>")
                .serve("/adx/track/show", "")
                .serve("/adx/track/click", "")
                .serve("/api/udid/update", "{}");
        // Points the SDK's test mode at the local server's base URL before init runs.
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // Both init outcomes are ignored; the tests rely on the await helpers' polling rather than
        // on init finishing.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // setup() takes the host activity through create, start and resume. The FrameLayout
        // becomes its content and holds the splash.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 750 rounds with a 20 ms sleep each, about 15 seconds plus idle time, and idles
     * the main looper every round so that posted callbacks run. On failure the message shows the
     * whole events list.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** The ADX events reported for the block (sorted: reports go out in parallel), once the awaited ones have come. */
    private List<String> awaitReports(String adType, String blockId, String... awaited) throws InterruptedException {
        // Each round rebuilds the list from every /api/report request so far, keeping the
        // eventType of the requests whose adType and blockId match. It stops once all awaited
        // codes are present or after 750 rounds, and does not assert itself. Duplicates stay in
        // the list, so the caller's exact comparison fails on a repeated or extra report. For
        // example, requests carrying 05, 02 and 04 come back as [02, 04, 05].
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 750 && !reported.containsAll(Arrays.asList(awaited)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            reported.clear();
            for (StandInServer.Request request : server.requests("/api/report")) {
                if (adType.equals(request.param("adType")) && blockId.equals(request.param("blockId"))) {
                    reported.add(request.param("eventType"));
                }
            }
        }
        Collections.sort(reported);
        return reported;
    }

    /**
     * Only waits: it neither idles the looper nor asserts, so callers follow it with their own
     * size check.
     */
    private void awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 750 && server.requests(path).isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    /** The in-app browser laid over the activity's content, or null. */
    private RelativeLayout landingPage(Activity activity) {
        // Looks only at the last child of the content view, which counts when it is a
        // RelativeLayout whose first child is a WebView. With no children, getChildAt(-1) gives
        // null, and so does this method.
        ViewGroup root = activity.findViewById(android.R.id.content);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof RelativeLayout && ((RelativeLayout) last).getChildAt(0) instanceof WebView
                ? (RelativeLayout) last : null;
    }

    @Test
    public void splashShowsItsImageWithTheSkipCountdownAndReportsShowClickSkipAndClose() throws Exception {
        // loadAndShow loads and shows in one call; "show" comes once the splash view is in the
        // container.
        new MGSplashImpl(activity, "vtx_adx_splash", container, null, splashCallback).loadAndShow();
        awaitEvent("show");
        SplashAdView view = (SplashAdView) container.getChildAt(0);
        ImageView image = (ImageView) view.getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The skip label ends with the seconds left: 5 at show, then 3 after the looper is idled
        // through 2 seconds of fake time, one second per tick.
        assertEquals("\u8df3\u8fc7\u5e7f\u544a 5", view.mSkipButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("\u8df3\u8fc7\u5e7f\u544a 3", view.mSkipButton.getText().toString());

        // Clicking the image opens the landing page over the activity with the served landing URL.
        image.performClick();
        awaitEvent("click");
        assertEquals(server.url("/adx/landing.html"), shadowOf((WebView) landingPage(activity).getChildAt(0)).getLastLoadedUrl());
        // Skipping ends the splash through onClose alone; the expected list has no "skip" entry.
        view.mSkipButton.performClick();
        awaitEvent("close");
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
        // The sorted report codes for adx_block must match exactly, so a missing or duplicated
        // report fails the test.
        assertEquals(Arrays.asList("02", "04", "05", "06", "07", "16"), awaitReports("adx", "adx_block", "02", "04", "05", "06", "07", "16"));
        awaitRequest("/adx/track/show");
        awaitRequest("/adx/track/click");
        // Exactly one hit on each tracker, checked after waiting for the first one to arrive.
        assertEquals(1, server.requests("/adx/track/show").size());
        assertEquals(1, server.requests("/adx/track/click").size());
    }

    @Test
    public void splashWhoseTimeRunsOutWhileItsLandingPageIsOpenClosesWithThePage() throws Exception {
        new MGSplashImpl(activity, "vtx_adx_splash", container, null, splashCallback).loadAndShow();
        awaitEvent("show");
        SplashAdView view = (SplashAdView) container.getChildAt(0);
        view.getChildAt(0).performClick();
        awaitEvent("click");
        // Six seconds of fake time passes while the landing page is open, past the 5 second
        // countdown, yet close has not fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("ready", "show", "click"), events);
        RelativeLayout page = landingPage(activity);
        // The page's last child is clicked to close it, and the splash then reports close. The
        // report set differs from the skipped splash's by lacking 16.
        page.getChildAt(page.getChildCount() - 1).performClick();
        awaitEvent("close");
        assertEquals(Arrays.asList("02", "04", "05", "06", "07"), awaitReports("adx", "adx_block", "02", "04", "05", "06", "07"));
    }

    @Test
    public void rewardedVideoPlaysWithItsProgressShowsTheEndPageAndReportsStartClickRewardAndClose() throws Exception {
        MGVideoAdImpl video = newVideo();
        video.load();
        awaitEvent("loaded");
        assertTrue(video.isValid());
        // Loading caches the served video body as video.mp4 under AD_HTML_ROOT_PATH.
        assertEquals("a video", new String(Files.readAllBytes(Paths.get(ValretixAdsConfig.AD_HTML_ROOT_PATH, "video.mp4"))));

        video.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the test builds AdxVideoActivity itself
        // from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdxVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdxVideoActivity> controller = Robolectric.buildActivity(AdxVideoActivity.class, started).setup();
        AdxVideoActivity player = controller.get();
        // Through the shadow, the test sets the duration and fires the prepared and completion
        // listeners by hand.
        ShadowVideoView playerView = shadowOf(player.mVideoView);
        assertEquals(ValretixAdsConfig.AD_HTML_ROOT_PATH + "video.mp4", playerView.getVideoPath());
        // The 3000 ms duration becomes the progress bar's max. After seeking to 1500, the loop
        // polls up to 100 rounds for the player's progress updates to move the bar there.
        playerView.setDuration(3000);
        playerView.getOnPreparedListener().onPrepared(null);
        awaitEvent("play");
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(3000, player.mProgressBar.getMax());
        player.mVideoView.seekTo(1500);
        for (int i = 0; i < 100 && player.mProgressBar.getProgress() != 1500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1500, player.mProgressBar.getProgress());

        ViewGroup page = (ViewGroup) player.mVideoView.getParent();
        // Children are chosen by index in the player's layout: child 2 is the click target, and
        // child 4, after completion, finishes the activity.
        page.getChildAt(2).performClick();
        awaitEvent("click");
        // Completion earns the reward, and the end page webview loads the cached end.html by file
        // URL.
        playerView.getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.mWvLandingPage.getVisibility());
        assertEquals("file://" + ValretixAdsConfig.AD_HTML_ROOT_PATH + "end.html", shadowOf(player.mWvLandingPage).getLastLoadedUrl());
        page.getChildAt(4).performClick();
        assertTrue(player.isFinishing());
        // The activity is taken through pause, stop and destroy before "close" is awaited.
        controller.pause().stop().destroy();
        awaitEvent("close");
        assertEquals(Arrays.asList("loaded", "play", "click", "reward true", "close"), events);
        assertEquals(Arrays.asList("02", "05", "06", "07", "08"), awaitReports("adx", "adx_block", "02", "05", "06", "07", "08"));
        // the cache reports under the ad's own block
        assertTrue(awaitReports("adx", "adx_p3", "04").contains("04"));
        awaitRequest("/adx/track/show");
        awaitRequest("/adx/track/click");
        assertEquals(1, server.requests("/adx/track/show").size());
        assertEquals(1, server.requests("/adx/track/click").size());
    }

    @Test
    public void videoWhoseExchangeAnswersNoAdFailsToLoad() throws Exception {
        // An answer with an empty adInfos list fails the load with CONFIG_DATA_ERROR's ordinal as
        // the code, and the video is never requested.
        server.serve("/api/adx/config", "{\"ret\":0,\"msg\":\"\",\"data\":{\"blockId\":\"adx_block\",\"adInfos\":[]}}");
        newVideo().load();
        awaitEvent("load failed " + ValretixAdsError.CONFIG_DATA_ERROR.ordinal());
        assertEquals(0, server.requests("/adx/video.mp4").size());
    }

    @Test
    public void interstitialIsCachedShowsInItsActivityAndReportsShowClickAndClose() throws Exception {
        MGInterstitialAdImpl interstitial = new MGInterstitialAdImpl(activity, "vtx_adx_inter", interstitialCallback);
        interstitial.load();
        awaitEvent("loaded");
        assertTrue(interstitial.isValid());
        // Comparing lengths with the asset checks that the whole image was written under
        // AD_NATIVE_ROOT_PATH.
        assertEquals(new File("src/main/assets/adx_ad_logo.png").length(),
                new File(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + "image.png").length());

        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdxInterstitialActivity.class.getName(), started.getComponent().getClassName());
        AdxInterstitialActivity shown = Robolectric.buildActivity(AdxInterstitialActivity.class, started).setup().get();
        awaitEvent("show");
        ViewGroup page = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) page.getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        View close = page.getChildAt(1);
        // The close control starts invisible and turns visible after one second of fake time.
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());

        image.performClick();
        awaitEvent("click");
        // The landing page is looked up over the interstitial activity, not the host.
        assertEquals(server.url("/adx/landing.html"), shadowOf((WebView) landingPage(shown).getChildAt(0)).getLastLoadedUrl());
        close.performClick();
        awaitEvent("close");
        assertTrue(shown.isFinishing());
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), events);
        assertEquals(Arrays.asList("02", "05", "06", "07"), awaitReports("adx", "adx_block", "02", "05", "06", "07"));
        assertTrue(awaitReports("adx", "adx_p3", "04").contains("04"));
    }

    @Test
    public void interstitialWhoseImageCanNotBeCachedFailsToLoad() throws Exception {
        // A 404 with an empty body makes the image impossible to cache, so load fails with 2004
        // and the ad stays invalid.
        server.serve("/adx/image.png", 404, new byte[0], "text/plain");
        MGInterstitialAdImpl interstitial = new MGInterstitialAdImpl(activity, "vtx_adx_inter", interstitialCallback);
        interstitial.load();
        awaitEvent("load failed 2004");
        assertFalse(interstitial.isValid());
    }
    @Test
    public void aCreativeAskedForWhileItIsFetchedReachesBothAskers() throws Exception {
        // Port 0 picks a free port. Nothing answers until both downloads of the same URL to the
        // same file have been requested, and only one connection is accepted and answered, so both
        // listeners have to finish from that one fetch.
        try (ServerSocket held = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + held.getLocalPort() + "/adx/same.png";
            for (String asker : Arrays.asList("first", "second")) {
                CacheDownloadManager.getInstance().download(url, ValretixAdsConfig.AD_NATIVE_ROOT_PATH + "same.png",
                        new DownloadListener() {
                            @Override
                            public void onDownloadStarted() {
                            }

                            @Override
                            public void onDownloadProcess(double percent, long length) {
                            }

                            @Override
                            public void onDownloadCompleted() {
                                events.add(asker + " cached");
                            }

                            @Override
                            public void onDownloadFailed(String message) {
                                events.add(asker + " failed");
                            }
                        });
            }
            // the answer comes only once both have asked
            try (Socket request = held.accept()) {
                BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream()));
                // Discards header lines up to the blank line that ends the request head, then
                // answers with a 3 byte body.
                while (!head.readLine().isEmpty()) {
                }
                request.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\npng".getBytes());
                // Waiting inside the try keeps the socket open until the second listener has
                // completed.
                awaitEvent("second cached");
            }
        }
        assertTrue(events.contains("first cached"));
    }
}
