/*
 * Checks AdUnionSDK.init against a StandInServer that serves the config request. It covers the
 * request's query and header, the position and platform data parsed from the answer, the
 * per-position cache in shared preferences, and whether the Toutiao SDK was set up. Two more tests
 * cover an error code in the answer and a server that refuses connections; each expects exactly
 * one failure event carrying a message.
 */
package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionTestSupport.CONFIG_PATH;
import static com.mob4399.adunion.AdUnionTestSupport.init;
import static com.mob4399.adunion.AdUnionTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mob4399.adunion.core.model.AdPositionMeta;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;
import unnamed.AdPositionMetaProvider;

@RunWith(RobolectricTestRunner.class)
public class AdUnionSDKTest {

    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void initFetchesTheConfigCachesItAndInitializesTheNetworks() throws Exception {
        // The whole config file becomes the body of the config answer.
        server = server(new String(Files.readAllBytes(Paths.get("stubs/server-data/adunion_config.json")), "UTF-8"));

        assertEquals(Collections.singletonList("ok"), init("au_app_1001"));

        // The first request to the config path, carrying the query that init built.
        StandInServer.Request request = server.requests(CONFIG_PATH).get(0);
        assertEquals("au_app_1001", request.param("app_id"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.param("pkg"));
        assertTrue(request.headers.get("User-agent").get(0).startsWith("Android;"));
        // Channel "1" holds the app id given in the config's channels.
        assertEquals("gdt_app_1", AdPositionMetaProvider.getPlatformData("1").appId);
        // Ad type "2" with position au_splash_1 has two network entries; the second is on channel
        // "5".
        AdPositionMeta splash = AdPositionMetaProvider.getAdPositionMeta("2", "au_splash_1");
        assertEquals(2, splash.adPositionList.size());
        assertEquals("5", splash.adPositionList.get(1).platformName);
        assertEquals("tt_splash_1", splash.adPositionList.get(1).positionId);
        // Each position's meta is cached under its ad type and position id joined by an
        // underscore.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("adpos", 0)
                .getString("2_au_splash_1", null));

        // the Toutiao initializer ran: Toutiao loads need the app id it hands the SDK
        List<String> loaded = new ArrayList<>();
        // The Toutiao SDK is called directly, not through AdUnion, so a successful load shows only
        // that init configured it.
        TTAdSdk.getAdManager().createAdNative(RuntimeEnvironment.getApplication()).loadSplashAd(
                new AdSlot.Builder().setCodeId("tt_splash_1").build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        loaded.add("error " + message);
                    }

                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        loaded.add("loaded");
                    }
                }, 3000);
        AdUnionTestSupport.waitFor(() -> !loaded.isEmpty());
        assertEquals(Collections.singletonList("loaded"), loaded);
    }

    @Test
    public void aServerErrorCodeFailsWithTheServersMessage() throws Exception {
        server = server("{\"code\":40001,\"message\":\"app not found\",\"data\":null}");

        // The answer's message field becomes the failure message.
        assertEquals(Collections.singletonList("failed: app not found"), init("au_app_unknown"));
    }

    @Test
    public void anUnreachableServerFails() throws Exception {
        // Stopped before init so the config request cannot connect; the null field keeps tearDown
        // from stopping it twice.
        server = server("{}");
        server.stop();
        server = null;

        List<String> heard = init("au_app_1001");

        assertEquals(1, heard.size());
        // Only the start of the message and a "Connect" substring from the connection error are
        // fixed.
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: ") && heard.get(0).contains("Connect"));
    }
}
