/*
 * Runs MGSplashImpl.loadAndShow against a local server that serves the splash config. It checks
 * which network's view ends up in the container, the order of the SplashCallback events, and the
 * reports the SDK sends. Each callback appends a plain string to events, and awaitEvent idles the
 * main looper and sleeps until the event appears. shownAd identifies the rendered ad by searching
 * the view tree for text ending in "splash". The last test points the SDK at a socket that accepts
 * but never answers, to check the config timeout and that the late answer is dropped.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.core.strategy.driver.SplashDriver;
import com.valretix.openapi.MGSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGSplashImplTest {

    private StandInServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    private final MGSplashAd.SplashCallback callback = new MGSplashAd.SplashCallback() {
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
            events.add("tick");
        }

        @Override
        public void onFailed(int code, String message) {
            events.add("failed " + code);
        }

        @Override
        public void onSkip() {
            events.add("skip");
        }
    };

    @Before
    public void setUp() {
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_splash.json");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // An empty InitCallback is passed; no test waits for init to finish.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is the activity's content view, so anything added to it is on screen.
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to 750 rounds of 20 ms, about 15 s, running the queued main-looper tasks in each
     * round.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** The word on the ad the view shows. */
    private static String shownAd(View view) {
        // Depth-first search: a TextView whose text ends in "splash" is the answer. Otherwise each
        // child of a ViewGroup is searched in order and the first hit wins; any other view gives
        // null.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith("splash")) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String word = shownAd(((ViewGroup) view).getChildAt(i));
            if (word != null) {
                return word;
            }
        }
        return null;
    }

    @Test
    public void theFirstNetworkShowsAndReports() throws Exception {
        new MGSplashImpl(activity, "vtx_splash", container, null, callback).loadAndShow();
        awaitEvent("tick");
        assertEquals("GDT splash", shownAd(container));
        // The ad is the container's first child. Clicking it gives a click event, and clicking its
        // last child leads to close.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.performClick();
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        awaitEvent("close");
        assertEquals(Arrays.asList("ready", "show", "tick", "click", "close"), events);

        List<String> reported = new ArrayList<>();
        // Polls the report requests for up to 15 s, rebuilding the list each round until eventType
        // 07 appears. Only splash reports from the named dspId are counted.
        for (int i = 0; i < 750 && !reported.contains("07"); i++) {
            Thread.sleep(20);
            reported.clear();
            for (StandInServer.Request request : server.requests("/api/report")) {
                if ("splash".equals(request.param("adType")) && "GDT".equals(request.param("dspId"))) {
                    reported.add(request.param("eventType"));
                }
            }
        }
        // containsAll ignores order and duplicates, so this only checks that each of the six codes
        // was sent at least once.
        assertTrue(reported.toString(), reported.containsAll(Arrays.asList("03", "04", "14", "05", "06", "07")));
    }

    @Test
    public void whenTheFirstNetworkFailsTheNextShows() throws Exception {
        // QYS comes first, but its SDK refuses the block id, which lacks the placement
        new MGSplashImpl(activity, "vtx_splash_next", container, null, callback).loadAndShow();
        awaitEvent("show");
        assertEquals("GDT splash", shownAd(container));
        // QYS tells it is ready before it fetches, so ready comes from both
        assertEquals(Arrays.asList("ready", "ready", "show"), events.subList(0, 3));
    }

    @Test
    public void eachSplashRoomShowsItsNetworksAd() throws Exception {
        // Each pair is a block id and the text its network's ad shows.
        String[][] rooms = {{"vtx_splash_tt", "Toutiao splash"}, {"vtx_splash_bd", "Baidu splash"},
                {"vtx_splash_sm", "Sigmob splash"}, {"vtx_splash_qys", "QYS splash"}};
        for (String[] room : rooms) {
            // Each round clears events and installs a new container, so awaitEvent and shownAd see
            // only that round's ad.
            events.clear();
            container = new FrameLayout(activity);
            activity.setContentView(container);
            new MGSplashImpl(activity, room[0], container, null, callback).loadAndShow();
            awaitEvent("show");
            assertEquals(room[1], shownAd(container));
        }
    }

    @Test
    public void noUsableNetworkFails() throws Exception {
        new MGSplashImpl(activity, "vtx_splash_none", container, null, callback).loadAndShow();
        // The expected code is the ordinal of THIRD_PARTY_ERROR, so reordering that enum changes
        // the expected value.
        awaitEvent("failed " + ValretixAdsError.THIRD_PARTY_ERROR.ordinal());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aConfigThatDoesNotComeInTimeFails() throws Exception {
        // Port 0 lets the OS pick a free port. The socket accepts the connection but never writes
        // a reply, so the config request hangs.
        try (ServerSocket silent = new ServerSocket(0)) {
            ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, "http://127.0.0.1:" + silent.getLocalPort());
            new MGSplashImpl(activity, "vtx_splash", container, null, callback).loadAndShow();
            // Blocks until the SDK connects, so the timeout wait below starts only after the
            // request is out.
            Socket request = silent.accept();
            // the clock reads the wall time, so the test waits for it
            for (int i = 0; i < 50 && events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertEquals(Arrays.asList("failed " + ValretixAdsError.REQUEST_CONFIG_FAILED.ordinal()), events);
            // Closing the accepted connection ends the hung request without an answer.
            request.close();
        }
        // the late answer is dropped, and then the next request may run
        for (int i = 0; i < 750 && SplashDriver.get().mRejectToRequest; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }
}
