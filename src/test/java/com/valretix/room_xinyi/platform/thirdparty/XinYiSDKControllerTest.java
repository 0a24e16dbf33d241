package com.valretix.room_xinyi.platform.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StandInServer;
import unnamed.AdSdk;
import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class XinYiSDKControllerTest {

    @Test
    public void initStartsTheXySdkWhichFetchesItsConfigurationAndAppliesTheLogLevel() throws Exception {
        StandInServer server = XyTestServer.start();
        // as a fresh process: the SDK not started yet
        ReflectionHelpers.setStaticField(AdSdk.class, "initialized", new AtomicBoolean(false));
        ReflectionHelpers.setStaticField(AdSdk.class, "appContext", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        XinYiSDKController.getInstance(activity).init();

        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getStaticField(AdSdk.class, "appContext"));
        Class<?> logger = Class.forName("unnamed.Logger");
        XyTestServer.await("log level applied",
                () -> (int) ReflectionHelpers.getStaticField(logger, "logLevel") == Log.DEBUG);
        JSONObject config = new JSONObject(server.requests("/sdk/configuration").get(0).body);
        assertEquals("com.libVigame", config.getString("app_bundle"));
    }
}
