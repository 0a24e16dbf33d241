/*
 * Robolectric tests for the SDK's ad View. They cover retries after failed ad requests, reading
 * the unit id and size from layout attributes, and passing the layer type to the inner WebView.
 * One helper builds a banner-sized view with a recording listener. The other advances the paused
 * main looper by a virtual duration, so the delayed retries can be stepped to the exact
 * millisecond.
 */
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
import unnamed.XyAdSize;
import unnamed.RecordingAdListener;
import unnamed.WebViewUtils;
import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    /**
     * Builds a banner-sized View wired to the listener and makes it the activity's whole content,
     * wrap_content in both directions.
     */
    private static View addView(Activity activity, RecordingAdListener listener) {
        View view = new View(activity);
        view.setSize(XyAdSize.BANNER);
        view.setListener(listener);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Moves the main looper's clock forward by the given duration and runs every task that falls
     * due in that time.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void requestErrorRetriesWithDoublingDelayThenFails() throws Exception {
        StandInServer server = XyTestServer.start();
        // Every ad request is answered with HTTP 503, so each attempt fails.
        server.serve("/sdk/ad", 503, "busy".getBytes(), "text/plain");
        // Requests made earlier in the process are counted first, so the checks below count only
        // this test's requests.
        int requests = server.requests("/sdk/ad").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        RecordingAdListener listener = new RecordingAdListener();
        View view = addView(activity, listener);
        // Two retries after the first failure, so three requests in all.
        view.autoRetry(2);

        view.load("xy-banner-error");
        XyTestServer.await("first attempt failed", () -> listener.events.contains("failedToLoad"));
        assertEquals(requests + 1, server.requests("/sdk/ad").size());
        // At 999 ms there is still no new request. The first retry is due exactly 1000 ms after
        // the failure.
        idle(Duration.ofMillis(999));
        assertEquals(requests + 1, server.requests("/sdk/ad").size());
        idle(Duration.ofMillis(1));
        XyTestServer.await("retried after 1 s", () -> server.requests("/sdk/ad").size() == requests + 2);
        XyTestServer.await("second attempt failed", () -> listener.events.stream().filter("failedToLoad"::equals).count() == 2);
        // The second delay doubles to 2000 ms, so 1999 ms must still show no request and the next
        // millisecond must bring the third.
        idle(Duration.ofMillis(1999));
        assertEquals(requests + 2, server.requests("/sdk/ad").size());
        idle(Duration.ofMillis(1));
        XyTestServer.await("retried after 2 s", () -> server.requests("/sdk/ad").size() == requests + 3);
        // When the third attempt fails, the retries are used up and impressionFailed is reported
        // instead of a further retry.
        XyTestServer.await("gave up after the retries", () -> listener.events.contains("impressionFailed"));
        // Even 10 s later no fourth request is made.
        idle(Duration.ofSeconds(10));
        assertEquals(requests + 3, server.requests("/sdk/ad").size());
    }

    @Test
    public void layoutAttributesGiveTheUnitAndSize() {
        XyTestServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the attributes as layout inflation would; the size string "native_16to9_size"
        // must resolve to the very same NATIVE_16TO9 constant.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.unit_id, "xy-from-layout")
                .addAttribute(R.attr.unit_size, "native_16to9_size")
                .build();
        View view = new View(activity, attrs);
        assertEquals("xy-from-layout", view.getUnitId());
        assertSame(XyAdSize.NATIVE_16TO9, view.getSize());
    }

    @Test
    public void layerTypeAttributeInflatesAndLaterLayerTypesReachTheWebView() {
        XyTestServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layerType, "software")
                .addAttribute(R.attr.unit_id, "xy-from-layout")
                .build();
        View view = new View(activity, attrs);
        // The layerType attribute is applied to the View itself when it is constructed.
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        assertEquals("xy-from-layout", view.getUnitId());

        // A layer type set after construction is also passed on to the inner WebView.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        assertEquals(View.LAYER_TYPE_HARDWARE, view.getWebView().getLayerType());
    }
}
