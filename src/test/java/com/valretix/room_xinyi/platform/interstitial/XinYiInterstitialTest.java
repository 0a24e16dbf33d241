/*
 * Tests the interstitial ad for XY-served blocks. setUp starts XyTestServer with the interstitial
 * config, points the SDK at it, inits, and builds an activity; each test then registers its own
 * /sdk/ad answer. The first test follows a full-screen ad through loading, caching in
 * SharedPreferences, the ControllerActivity launch, impression, click and close. The second turns
 * a 500 from the ad endpoint into onLoadFailed 2004 carrying the server's reason. The third shows
 * that an HTTP error on a sub-resource leaves the show intact, while one on the main frame fails
 * it.
 */
package com.valretix.room_xinyi.platform.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.xy.sdk.ControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;
import unnamed.WebViewUtils;
import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class XinYiInterstitialTest {

    private StandInServer server;
    private Activity activity;
    /**
     * The last onLoadFailed message; volatile because it is written on a callback thread and read
     * on the test thread.
     */
    private volatile String failure;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final MGInterstitialAd.InterstitialCallback callback = new MGInterstitialAd.InterstitialCallback() {
        @Override public void onLoaded() { events.add("loaded"); }
        @Override public void onLoadFailed(int code, String message) { failure = message; events.add("loadFailed " + code); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onShowFailed(int code, String message) { events.add("showFailed " + code); }
        @Override public void onClick() { events.add("click"); }
        @Override public void onClose() { events.add("close"); }
    };

    @Before
    public void setUp() {
        // /sdk/ad is left out here; each test serves its own answer, a JSON ad or a 500.
        server = XyTestServer.start().serveFile("/api/config", "stubs/server-data/xy_valretix_interstitial.json");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(Throwable throwable) { }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fullScreenAdLoadsIsCachedShowsInControllerActivityAndReportsShowClickAndClose() throws Exception {
        // The creative image is served as the plain text "creative".
        server.serveFile("/sdk/ad", "stubs/server-data/xy_ad_interstitial.json").serve("/xy/creative.png", "creative");
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial_xinyi", callback);
        ad.load();
        XyTestServer.await("loaded", () -> events.contains("loaded"));
        // After load, the ad JSON is stored in preferences "adtalos_cache" under key "xy-vtx-int"
        // and holds the ad ID "xy-int-1"; the "" default makes a missing entry fail the check
        // rather than throw.
        assertTrue("cached", RuntimeEnvironment.getApplication().getSharedPreferences("adtalos_cache", Context.MODE_PRIVATE)
                .getString("xy-vtx-int", "").contains("\"xy-int-1\""));

        ad.show();
        shadowOf(Looper.getMainLooper()).idle();
        // show() only records the intent, which must target ControllerActivity; the controller
        // built from it is kept to drive the lifecycle later.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ControllerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class, intent).setup();
        ControllerActivity page = controller.get();
        // getWebView is static and takes the activity.
        WebView webView = ControllerActivity.getWebView(page);
        assertNotNull("JS bridge", shadowOf(webView).getJavascriptInterface(WebViewUtils.JS_INTERFACE_NAME));

        // After page finish, 1 s of looper time must bring the impression tracker request and then
        // the show callback.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        XyTestServer.await("impression tracker hit", () -> !server.requests("/xy/int/impression").isEmpty());
        XyTestServer.await("show", () -> events.contains("show"));

        long now = SystemClock.uptimeMillis();
        // A 50 ms tap at (12,34) followed by the landing URL counts as a click.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 34, 0));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url("/xy/landing")));
        XyTestServer.await("click tracker hit", () -> !server.requests("/xy/int/click").isEmpty());
        XyTestServer.await("click", () -> events.contains("click"));
        // Right after the click the activity is already finishing.
        assertTrue("type 0 finishes after the click", page.isFinishing());

        // The close callback comes only after the activity is paused, stopped and destroyed, which
        // gives the final order loaded, show, click, close.
        controller.pause().stop().destroy();
        XyTestServer.await("close", () -> events.contains("close"));
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void adRequestErrorReportsTheLoadFailure() throws Exception {
        // The ad endpoint answers 500 with body "no ad" as text/plain.
        server.serve("/sdk/ad", 500, "no ad".getBytes(), "text/plain");
        new MGInterstitialAdImpl(activity, "vtx_interstitial_xinyi_error", callback).load();
        // The failure reaches the callback as code 2004.
        XyTestServer.await("load failure reported", () -> events.contains("loadFailed 2004"));
        // the XY server's error, handed on by XinYi as an internal error
        assertEquals(ValretixAdsError.INTERNAL_ERROR + ": Internal Server Error", failure);
    }

    @Test
    public void aMissingSubResourceDoesNotFailTheImpressionButAMainFrameErrorDoes() throws Exception {
        // The same load and show as the first test, keeping the WebViewClient to feed it errors
        // directly.
        server.serveFile("/sdk/ad", "stubs/server-data/xy_ad_interstitial.json").serve("/xy/creative.png", "creative");
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial_xinyi", callback);
        ad.load();
        XyTestServer.await("loaded", () -> events.contains("loaded"));
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ControllerActivity page = Robolectric.buildActivity(ControllerActivity.class, intent).setup().get();
        WebView webView = ControllerActivity.getWebView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the page's favicon is missing while the page itself renders
        client.onReceivedHttpError(webView, request(server.url("/favicon.ico"), false),
                new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", Collections.emptyMap(), null));
        // Despite the 404 on /favicon.ico, which is not the main frame, page finish and 1 s of
        // looper time still give show, and events are exactly loaded and show.
        client.onPageFinished(webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        XyTestServer.await("show", () -> events.contains("show"));
        assertEquals(List.of("loaded", "show"), events);

        // A 500 on the main-frame page after the show fails it, with SHOW_ERROR's ordinal as the
        // code.
        client.onReceivedHttpError(webView, request(server.url("/xy/page.html"), true),
                new WebResourceResponse("text/plain", "utf-8", 500, "Server Error", Collections.emptyMap(), null));
        XyTestServer.await("main-frame error fails the show",
                () -> events.contains("showFailed " + ValretixAdsError.SHOW_ERROR.ordinal()));
    }

    /**
     * Builds a minimal request in which only the URL and the main-frame flag vary; it is always a
     * GET with no redirect, no gesture and no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
