/*
 * An end-to-end banner test for block vtx_banner_xinyi. XyTestServer serves the config and the ad
 * JSON, and MGBannerAdImpl loads and shows the banner into a container. The test then gives the
 * banner's WebView a layout, fires page finish, a tap with a link click, and a JavaScript "close".
 * It checks that the impression and click trackers are hit and that callbacks come as loaded,
 * show, click, close. After close the view is GONE, and idling 30 s of looper time brings a second
 * ad request.
 */
package com.valretix.room_xinyi.platform.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;
import com.xy.sdk.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;
import unnamed.WebViewUtils;
import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class XinYiBannerTest {

    /**
     * Copy-on-write so SDK threads can add while the test reads; its toString is compared at the
     * end.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final MGBannerAd.BannerAdCallback callback = new MGBannerAd.BannerAdCallback() {
        @Override public void onLoaded() { events.add("loaded"); }
        @Override public void onLoadFailed(int code, String message) { events.add("loadFailed"); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onShowFailed(int code, String message) { events.add("showFailed"); }
        @Override public void onClick() { events.add("click"); }
        @Override public void onCLose() { events.add("close"); }
    };

    @Test
    public void xyViewLoadsRendersReportsImpressionClickClosesAndRefreshes() throws Exception {
        StandInServer server = XyTestServer.start()
                .serveFile("/api/config", "stubs/server-data/xy_valretix_banner.json")
                .serveFile("/sdk/ad", "stubs/server-data/xy_ad_banner.json");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(Throwable throwable) { }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A baseline count, so later checks count only this ad's requests: requests + 1 after
        // show, requests + 2 after the refresh.
        int requests = server.requests("/sdk/ad").size();

        MGBannerAdImpl ad = new MGBannerAdImpl(activity, new AdSlot.Builder().setBlockId("vtx_banner_xinyi").build(), callback);
        ad.load();
        XyTestServer.await("loaded", () -> events.contains("loaded"));
        ad.show(container);
        XyTestServer.await("xy unit requested", () -> server.requests("/sdk/ad").size() == requests + 1);
        // The ad request's JSON body must name unit xy-banner.
        assertEquals("xy-banner", new JSONObject(server.requests("/sdk/ad").get(requests).body).getString("unit_id"));

        // The container's first child is a ViewGroup whose first child is the com.xy.sdk.View
        // holding the WebView.
        View view = (View) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        WebView webView = view.getWebView();
        // Robolectric's web view measures 0x0; the frames a display would give the banner.
        view.layout(0, 0, webView.getLayoutParams().width, webView.getLayoutParams().height);
        webView.layout(0, 0, webView.getLayoutParams().width, webView.getLayoutParams().height);
        // Waits until the WebView is asked to load page.html from the server before faking that
        // page's finish.
        XyTestServer.await("page loading", () -> server.url("/xy/banner/page.html").equals(shadowOf(webView).getLastLoadedUrl()));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.url("/xy/banner/page.html"));
        // After page finish, 100 ms of looper time gives no show, while a further 1 s does: the
        // impression fires between 100 ms and 1.1 s after the page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("no impression before it shows", !events.contains("show"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        XyTestServer.await("impression tracker hit", () -> !server.requests("/xy/banner/impression").isEmpty());
        XyTestServer.await("show", () -> events.contains("show"));

        // A tap, down at (5,6) and up at (7,8) 50 ms later, followed by navigation to the landing
        // URL. shouldOverrideUrlLoading returning true means the client takes the URL itself, and
        // the click tracker and click callback follow.
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 7, 8, 0));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url("/xy/landing")));
        XyTestServer.await("click tracker hit", () -> !server.requests("/xy/banner/click").isEmpty());
        XyTestServer.await("click", () -> events.contains("click"));

        // The bridge's class isn't named here, so dispatch is found and called by reflection, with
        // setAccessible allowing a non-public class; "close" hides the banner view.
        Object bridge = shadowOf(webView).getJavascriptInterface(WebViewUtils.JS_INTERFACE_NAME);
        Method dispatch = bridge.getClass().getMethod("dispatch", String.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(bridge, "close", "");
        XyTestServer.await("close", () -> events.contains("close"));
        assertEquals(android.view.View.GONE, view.getVisibility());
        assertEquals("[loaded, show, click, close]", events.toString());

        // 30 s of looper time must trigger exactly one more /sdk/ad request, the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        XyTestServer.await("refreshed after its interval", () -> server.requests("/sdk/ad").size() == requests + 2);
    }
}
