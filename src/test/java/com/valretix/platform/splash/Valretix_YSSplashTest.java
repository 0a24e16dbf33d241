package com.valretix.platform.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.platform.nativead.NativeJavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Valretix_YSSplashTest {

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    private final MGSplashAd.SplashCallback callback = new MGSplashAd.SplashCallback() {
        public void onReady() {
            events.add("ready");
        }

        public void onShow() {
            events.add("show");
        }

        public void onClick() {
            events.add("click");
        }

        public void onClose() {
            events.add("close");
        }

        public void onTick(long millisUntilFinished) {
        }

        public void onFailed(int code, String message) {
            events.add("failed " + code);
        }

        public void onSkip() {
            events.add("skip");
        }
    };

    /** The stand-in server with the _YS config, the template zip and an ADX ad with its images. */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start()
                .serveFile("/api/config", "stubs/server-data/valretix_ys.json")
                .serveFile("/ys/ys_template.zip", "stubs/server-data/ys_template.zip", "application/zip")
                .serveFile("/api/adx/config", "stubs/server-data/adx_ad.json")
                .serveFile("/adx/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            public void onSuccess() {
            }

            public void onError(Throwable throwable) {
            }
        });
        return server;
    }

    /** The reports of the ad type sent for the platform. */
    public static List<String> reported(StandInServer server, String adType, String dspId) {
        List<String> events = new ArrayList<>();
        for (StandInServer.Request request : server.requests("/api/report")) {
            if (adType.equals(request.param("adType")) && dspId.equals(request.param("dspId"))) {
                events.add(request.param("eventType"));
            }
        }
        return events;
    }

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the block's splash until the template page shows the ADX ad; gives the page's bridge. */
    private NativeJavaScriptInterface showSplash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new MGSplashImpl(activity, "vtx_ys_splash", container, null, callback).loadAndShow();
        for (int i = 0; i < 750 && !(container.getChildAt(0) instanceof WebView); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        WebView page = (WebView) container.getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, new File(url.substring("file://".length())).exists());
        assertFalse(server.requests("/adx/image.png").isEmpty());

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String data = shadowOf(page).getLastLoadedUrl();
        assertTrue(data, data.startsWith("javascript:setData(") && data.contains("\"title\":\"ADX ad\"")
                && data.contains("\"time\":\"5\""));
        return (NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface(SplashNativeView.JS_NAME);
    }

    /** The reports sent, in sorted order (they go out on several threads). */
    private List<String> awaitReports(int count) throws InterruptedException {
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 750 && reported.size() < count; i++) {
            Thread.sleep(20);
            reported = reported(server, "splash", "Valretix_YS");
        }
        Collections.sort(reported);
        return reported;
    }

    @Test
    public void aClickOpensTheAdAndEndsTheSplash() throws Exception {
        showSplash().onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
        assertEquals(Arrays.asList("03", "04", "05", "06", "07", "14"), awaitReports(6));
    }

    @Test
    public void theSkipIsReportedAndThePageCloses() throws Exception {
        NativeJavaScriptInterface bridge = showSplash();
        bridge.onSkip(1200);
        bridge.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "close"), events);
        assertEquals(Arrays.asList("03", "04", "05", "07", "14", "16"), awaitReports(6));
    }

    @Test
    public void aGdtYsAdWhoseImagesCanNotBeFetchedFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new MGSplashImpl(activity, "vtx_ys_splash_gdt", container, null, callback).loadAndShow();
        // the GDT stand-in's images are on a host that never resolves: the ad never gets ready, and
        // the platform's time runs out (the clock reads the wall time)
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("failed " + ValretixAdsError.THIRD_PARTY_ERROR.ordinal()), events);
        assertFalse(server.requests("/ys/ys_template.zip").isEmpty());
        assertEquals(Arrays.asList("03"), reported(server, "splash", "GDT_YS"));
    }
}
