/*
 * Checks BaiduNativeAd's preload failure path: only /api/report is served, the ad's pictures can't
 * be cached, and the listener must receive exactly one failure while the block's status code
 * becomes 4.
 */
package com.valretix.room_baidu.platform.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduNativeAdTest {

    /**
     * Only /api/report is registered, with an empty body.
     */
    private final StandInServer server = StandInServer.start().serve("/api/report", "");

    @After
    public void tearDown() {
        server.stop();
    }

    /** Baidu answers with an ad whose pictures can't be cached: the template ad's load fails. */
    @Test
    public void preloadFailsWhenTheAdsPicturesCannotBeCached() throws Exception {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // A null init callback: nothing here waits on init's outcome.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        // Synchronized because the listener may add from another thread while the test thread
        // reads.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        BaiduNativeAd baiduNative = new BaiduNativeAd();
        baiduNative.init("bd_app", "bd_native", "", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        baiduNative.preload(activity, "bd_app", "bd_native", "", "block-1", new InterstitialAdEventListener() {
            public void onCacheReady(String blockId) { events.add("ready " + blockId); }
            public void onAdShow(String blockId, String platformName) { }
            public void onAdClick(String blockId) { }
            public void onAdClose(String blockId) { }
            public void onAdFailed(String blockId, ValretixAdsError error, String msg) { events.add(blockId + " " + error + " " + msg); }
        });
        // Waits for the first event only, polling every 20 ms up to 750 times; any later event
        // would still fail the singleton-list check.
        for (int i = 0; i < 750 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The single event must be the failure, INTERNAL_ERROR with message "NativeAdBean
        // DownloadFailed", so no ready event may come before it.
        assertEquals(Collections.singletonList("block-1 INTERNAL_ERROR NativeAdBean DownloadFailed"), events);
        // The preload leaves block-1 with status code 4.
        assertEquals(4, baiduNative.getStatusCode("block-1"));
    }
}
