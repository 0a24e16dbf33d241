package com.xy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import stub.server.StandInServer;
import unnamed.AdSize2;
import unnamed.RecordingAdListener;
import unnamed.WebViewUtils;
import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    private static View addView(Activity activity, RecordingAdListener listener) {
        View view = new View(activity);
        view.setSize(AdSize2.BANNER);
        view.setListener(listener);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void bannerLoadsRendersReportsImpressionClickClosesAndRefreshes() throws Exception {
        StandInServer server = XyTestServer.start();
        server.serveFile("/sdk/ad", "stubs/server-data/xy_ad_banner.json");
        int requests = server.requests("/sdk/ad").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        RecordingAdListener listener = new RecordingAdListener();
        View view = addView(activity, listener);
        view.setCarouselModeEnabled(true);

        view.load("xy-banner");
        XyTestServer.await("banner loaded", () -> listener.events.contains("loaded"));
        WebView webView = view.getWebView();
        // Robolectric's web view measures 0x0; the frames a display would give the banner.
        view.layout(0, 0, webView.getLayoutParams().width, webView.getLayoutParams().height);
        webView.layout(0, 0, webView.getLayoutParams().width, webView.getLayoutParams().height);
        idle(Duration.ofMillis(100));
        XyTestServer.await("page loading", () -> server.url("/xy/banner/page.html").equals(shadowOf(webView).getLastLoadedUrl()));

        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.url("/xy/banner/page.html"));
        idle(Duration.ofMillis(100));
        assertTrue(listener.events.contains("rendered"));
        assertFalse(listener.events.contains("impression"));
        idle(Duration.ofSeconds(1));
        XyTestServer.await("impression tracker hit", () -> !server.requests("/xy/banner/impression").isEmpty());
        assertTrue(listener.events.contains("impression"));
        assertEquals(Integer.toString(webView.getWidth()), server.requests("/xy/banner/impression").get(0).param("w"));

        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 7, 8, 0));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url("/xy/landing")));
        XyTestServer.await("click tracker hit", () -> !server.requests("/xy/banner/click").isEmpty());
        assertEquals("7", server.requests("/xy/banner/click").get(0).param("x"));
        assertTrue(listener.events.contains("clicked"));
        assertTrue("landing page over the app", listener.events.contains("opened"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), page.getComponent().getClassName());

        Object bridge = shadowOf(webView).getJavascriptInterface(WebViewUtils.JS_INTERFACE_NAME);
        Method dispatch = bridge.getClass().getMethod("dispatch", String.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(bridge, "close", "");
        idle(Duration.ZERO);
        assertEquals(android.view.View.GONE, view.getVisibility());

        assertEquals(requests + 1, server.requests("/sdk/ad").size());
        idle(Duration.ofSeconds(30));
        XyTestServer.await("refreshed after its interval", () -> server.requests("/sdk/ad").size() == requests + 2);
    }

    @Test
    public void requestErrorRetriesWithDoublingDelayThenFails() throws Exception {
        StandInServer server = XyTestServer.start();
        server.serve("/sdk/ad", 503, "busy".getBytes(), "text/plain");
        int requests = server.requests("/sdk/ad").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        RecordingAdListener listener = new RecordingAdListener();
        View view = addView(activity, listener);
        view.autoRetry(2);

        view.load("xy-banner-error");
        XyTestServer.await("first attempt failed", () -> listener.events.contains("failedToLoad"));
        assertEquals(requests + 1, server.requests("/sdk/ad").size());
        idle(Duration.ofMillis(999));
        assertEquals(requests + 1, server.requests("/sdk/ad").size());
        idle(Duration.ofMillis(1));
        XyTestServer.await("retried after 1 s", () -> server.requests("/sdk/ad").size() == requests + 2);
        XyTestServer.await("second attempt failed", () -> listener.events.stream().filter("failedToLoad"::equals).count() == 2);
        idle(Duration.ofMillis(1999));
        assertEquals(requests + 2, server.requests("/sdk/ad").size());
        idle(Duration.ofMillis(1));
        XyTestServer.await("retried after 2 s", () -> server.requests("/sdk/ad").size() == requests + 3);
        XyTestServer.await("gave up after the retries", () -> listener.events.contains("impressionFailed"));
        idle(Duration.ofSeconds(10));
        assertEquals(requests + 3, server.requests("/sdk/ad").size());
    }

    @Test
    public void layoutAttributesGiveTheUnitAndSize() {
        XyTestServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.unit_id, "xy-from-layout")
                .addAttribute(R.attr.unit_size, "native_16to9_size")
                .build();
        View view = new View(activity, attrs);
        assertEquals("xy-from-layout", view.getUnitId());
        assertSame(AdSize2.NATIVE_16TO9, view.getSize());
    }
}
