/*
 * Runs the splash ad against a local HTTP server under Robolectric and checks both the callback
 * order and the reports the server receives. startServer registers the config, the template zip,
 * the ad JSON and the images, points the SDK and StandInAd at the server, and inits the SDK. setUp
 * calls it before each test, and tearDown stops the server. showSplash loads a block's splash into
 * a container and waits for its WebView. It then fires onPageFinished itself, checks the setData
 * call, and returns the page's JavaScript bridge. Each test drives that bridge, then compares the
 * events in order and the report types, which awaitReports sorts.
 */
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
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGSplashAd;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.qq.e.comm.util.StandInAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Valretix_YSSplashTest {

    private StandInServer server;
    /**
     * Filled by the callback in the order the SDK fires it, and compared as a whole list; onTick
     * adds nothing, so countdown ticks never change that list.
     */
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

    /**
     * The stand-in server with the _YS config, the template zip, and the images of an ADX ad and of
     * the GDT stand-in's ad.
     */
    public static StandInServer startServer() {
        // Each serveFile maps a request path to a project file, with an optional content type. The
        // GDT images sit under /gdt/, which is the base handed to StandInAd just below.
        StandInServer server = StandInServer.start()
                .serveFile("/api/config", "stubs/server-data/valretix_ys.json")
                .serveFile("/ys/ys_template.zip", "stubs/server-data/ys_template.zip", "application/zip")
                .serveFile("/api/adx/config", "stubs/server-data/adx_ad.json")
                .serveFile("/adx/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png")
                .serveFile("/gdt/gdt_ys/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/gdt/gdt_ys/image.png", "src/main/assets/adx_ad_logo.png", "image/png");
        StandInAd.setImageBase(server.url("/gdt/"));
        // MODE_TEST with the server's root URL sends the SDK's requests for /api/config,
        // /api/report and the rest to this server; it is set before init runs.
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // Both callback methods are empty: no test waits on init's result, they poll for the ad's
        // view or for reports instead.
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
        // Collects the eventType param of every /api/report request whose adType and dspId both
        // match, in arrival order; a list is returned even when nothing matched yet, empty in that
        // case.
        List<String> events = new ArrayList<>();
        for (StandInServer.Request request : server.requests("/api/report")) {
            // Calling equals on the given arguments means a request lacking either param is
            // skipped rather than throwing, but adType and dspId themselves must not be null.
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

    /**
     * Loads the block's splash until the template page shows its ad, titled so, with its cached
     * image; gives the page's bridge.
     */
    private NativeJavaScriptInterface showSplash(String blockId, String imagePath, String title) throws Exception {
        // A fresh activity per call; the container becomes its content view, so the splash is
        // attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MGAds.creator().splashObtain(activity, blockId, container, null, callback).loadAndShow();
        // Polls up to 750 times, idling the main looper and sleeping 20 ms each round (about 15
        // s), until the container's first child is a WebView; if none appears the loop just ends
        // and the lines below fail.
        for (int i = 0; i < 750 && !(container.getChildAt(0) instanceof WebView); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        WebView page = (WebView) container.getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, new File(url.substring("file://".length())).exists());
        // Proves the ad's image was actually downloaded from the server, not merely referenced.
        assertFalse(server.requests(imagePath).isEmpty());

        // Robolectric's WebView renders nothing, so the test fires onPageFinished itself; the
        // splash then loads a javascript:setData(...) URL carrying the ad's JSON, which becomes
        // the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String data = shadowOf(page).getLastLoadedUrl();
        // Checks the JSON-quoted title and a "time" of "5"; the next check escapes "/" as "\/"
        // because the JSON inside the script escapes slashes in the cached image path.
        assertTrue(data, data.startsWith("javascript:setData(") && data.contains("\"title\":\"" + title + "\"")
                && data.contains("\"time\":\"5\""));
        // the page shows the image from the ad's cache
        assertTrue(data, data.contains("\"imageUrl\":\"" + ValretixAdsConfig.AD_NATIVE_ROOT_PATH.replace("/", "\\/")));
        // Tests call this bridge's methods the way the page's script would.
        return (NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface(SplashNativeView.JS_NAME);
    }

    /** The reports sent, in sorted order (they go out on several threads). */
    private List<String> awaitReports(String dspId, int count) throws InterruptedException {
        // Re-reads the full report list every 20 ms, up to 750 times, until at least count arrive;
        // if fewer come, the short list is returned and the caller's assertEquals shows it.
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 750 && reported.size() < count; i++) {
            Thread.sleep(20);
            reported = reported(server, "splash", dspId);
        }
        // Reports go out on several threads, so arrival order varies; sorting the two-digit
        // strings makes the expected lists fixed, for example "07" before "14".
        Collections.sort(reported);
        return reported;
    }

    @Test
    public void aClickOpensTheAdAndEndsTheSplash() throws Exception {
        // One bridge click gives both click and close, so the splash ends on the click without a
        // separate close call.
        showSplash("vtx_ys_splash", "/adx/image.png", "ADX ad").onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
        // Waits for exactly the six report types listed; a seventh report arriving later would not
        // be seen.
        assertEquals(Arrays.asList("03", "04", "05", "06", "07", "14"), awaitReports("Valretix_YS", 6));
    }

    @Test
    public void theSkipIsReportedAndThePageCloses() throws Exception {
        NativeJavaScriptInterface bridge = showSplash("vtx_ys_splash", "/adx/image.png", "ADX ad");
        // onSkip(1200) adds no "skip" to events: the expected list holds only ready, show and
        // close. The reports differ from the click test by "16" in place of "06".
        bridge.onSkip(1200);
        bridge.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "close"), events);
        assertEquals(Arrays.asList("03", "04", "05", "07", "14", "16"), awaitReports("Valretix_YS", 6));
    }

    @Test
    public void aGdtYsAdShowsItsTemplateWithItsCachedImages() throws Exception {
        // The GDT block: its image is under /gdt/gdt_ys/, its title is "GDT ad gdt_ys", and its
        // reports carry dspId "GDT_YS".
        NativeJavaScriptInterface bridge = showSplash("vtx_ys_splash_gdt", "/gdt/gdt_ys/image.png", "GDT ad gdt_ys");
        bridge.onClick();
        bridge.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        // The icon must have been fetched too, not just the image that showSplash checks.
        assertFalse(server.requests("/gdt/gdt_ys/icon.png").isEmpty());
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
        assertEquals(Arrays.asList("03", "04", "05", "06", "07", "14"), awaitReports("GDT_YS", 6));
    }
}
