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
        // Opens the app's private "adtalos_cache" preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adtalos_cache", Context.MODE_PRIVATE);
    }

    /**
     * whileCached runs after the ad has loaded and before show, so a test can act while the ad is
     * cached. The method returns the activity intent that show() started on the application.
     */
    private static Intent loadAndShow(StandInServer server, AdUnit unit, RecordingAdListener listener,
                                      Runnable whileCached) throws Exception {
        // Serves the interstitial JSON for the ad request and a plain-text body for the creative
        // image path.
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
        // Gets the object registered on the activity's WebView under the JS interface name and
        // calls its dispatch(name, data) by reflection.
        Object bridge = shadowOf(ControllerActivity.getWebView(activity)).getJavascriptInterface(WebViewUtils.JS_INTERFACE_NAME);
        Method method = bridge.getClass().getMethod("dispatch", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, name, data);
        // Drains the main looper so the work posted by dispatch runs before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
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
        // closed is checked only after the activity has been destroyed and the looper drained.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.events.contains("closed"));
        assertFalse(listener.events.contains("clicked"));
    }

}
