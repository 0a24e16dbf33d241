package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.xy.sdk.ControllerActivity;
import com.xy.sdk.LandingPageActivity;
import com.xy.sdk.SdkException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {

    /** Loads the unit from the stand-in server and lets it start its activity; returns that intent. */
    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("adtalos_cache", Context.MODE_PRIVATE);
    }

    private static Intent loadAndShow(StandInServer server, AdUnit unit, RecordingAdListener listener,
                                      Runnable whileCached) throws Exception {
        server.serveFile("/sdk/ad", "stubs/server-data/xy_ad_interstitial.json")
                .serve("/xy/creative.png", "creative");
        unit.setListener(listener);
        unit.load();
        XyTestServer.await("ad loaded", () -> listener.events.contains("loaded"));
        assertTrue(unit.isLoaded());
        whileCached.run();
        unit.show();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void dispatch(ControllerActivity activity, String name, String data) throws Exception {
        Object bridge = shadowOf(ControllerActivity.getWebView(activity)).getJavascriptInterface(WebViewUtils.JS_INTERFACE_NAME);
        Method method = bridge.getClass().getMethod("dispatch", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, name, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsIsCachedShowsAndReportsImpressionClickAndClose() throws Exception {
        StandInServer server = XyTestServer.start();
        AdUnit unit = new AdUnit("xy-int", AdUnit.INTERSTITIAL);
        RecordingAdListener listener = new RecordingAdListener();
        List<String> rewards = new ArrayList<>();
        unit.setCustomListener("reward", rewards::add);

        Intent intent = loadAndShow(server, unit, listener, 
                () -> assertTrue("cached", cache().getString("xy-int", "").contains("\"xy-int-1\"")));
        JSONObject request = new JSONObject(server.requests("/sdk/ad").get(server.requests("/sdk/ad").size() - 1).body);
        assertEquals("xy-int", request.getString("unit_id"));
        assertEquals(960, request.getInt("height"));

        assertNotNull("ControllerActivity started", intent);
        assertEquals(ControllerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("xy-int-1", new JSONObject(intent.getStringExtra("data")).getString("ad_id"));
        assertNull("cache entry used up", cache().getString("xy-int", null));

        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class, intent).setup();
        ControllerActivity activity = controller.get();
        WebView webView = ControllerActivity.getWebView(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.events.contains("opened"));
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(server.url("/xy/creative.png")));

        dispatch(activity, "reward", "10 coins");
        assertEquals(List.of("10 coins"), rewards);

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        XyTestServer.await("impression tracker hit", () -> !server.requests("/xy/int/impression").isEmpty());
        XyTestServer.await("impression reported", () -> listener.events.contains("impression"));
        assertTrue(listener.events.contains("rendered"));
        assertNotNull(server.requests("/xy/int/impression").get(0).param("visible"));

        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 34, 0));
        String landing = server.url("/xy/landing");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, landing));
        XyTestServer.await("click tracker hit", () -> !server.requests("/xy/int/click").isEmpty());
        assertEquals("12", server.requests("/xy/int/click").get(0).param("x"));
        assertTrue(listener.events.contains("clicked"));
        assertTrue("type 0 finishes after the click", activity.isFinishing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(landing, page.getData().toString());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", listener.events.get(listener.events.size() - 1));
    }

    @Test
    public void pageCloseEventFinishesTheActivity() throws Exception {
        StandInServer server = XyTestServer.start();
        AdUnit unit = new AdUnit("xy-int-close", AdUnit.INTERSTITIAL);
        RecordingAdListener listener = new RecordingAdListener();
        Intent intent = loadAndShow(server, unit, listener, () -> { });
        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class, intent).setup();

        dispatch(controller.get(), "close", "");
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.events.contains("closed"));
        assertFalse(listener.events.contains("clicked"));
    }

    @Test
    public void requestErrorReportsTheLoadFailure() throws Exception {
        StandInServer server = XyTestServer.start();
        server.serve("/sdk/ad", 500, "no ad".getBytes(), "text/plain");
        AdUnit unit = new AdUnit("xy-int-error", AdUnit.INTERSTITIAL);
        RecordingAdListener listener = new RecordingAdListener();
        unit.setListener(listener);
        unit.load();
        XyTestServer.await("load failure reported", () -> listener.events.contains("failedToLoad"));
        assertTrue(listener.error instanceof SdkException);
        assertTrue(listener.error.getLocalizedMessage().startsWith("500:"));
        assertFalse(unit.isLoaded());
    }
}
