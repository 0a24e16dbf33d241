/*
 * Calls ValretixNative directly. preload fetches an ad for the network block and caches it, then
 * show and click run with the cached bean, and each event must be told under the caller's block
 * id. The listener records ready, show, click and failure as strings. The status code goes from 2
 * after the cache is ready to 3 after show and click, and the server must receive exactly one show
 * and one click tracking request.
 */
package com.valretix.platform.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.splash.Valretix_YSSplashTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ValretixNativeTest {

    /**
     * A new server is started for each test instance; both tracking paths answer with empty
     * bodies.
     */
    private final StandInServer server = Valretix_YSSplashTest.startServer().serve("/adx/track/show", "")
            .serve("/adx/track/click", "");
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAdxAdIsCachedAndItsShowAndClickAreToldUnderOurBlockId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ValretixNative platform = new ValretixNative();
        // "adx_block" is the network's block and "our_native" is the caller's; the events must
        // name only the caller's.
        platform.preload(activity, "vtx_app", "adx_block", "", "our_native", new InterstitialAdEventListener() {
            public void onCacheReady(String blockId) {
                events.add("ready " + blockId);
            }

            public void onAdShow(String blockId, String platformName) {
                events.add("show " + blockId + " " + platformName);
            }

            public void onAdClick(String blockId) {
                events.add("click " + blockId);
            }

            public void onAdClose(String blockId) {
            }

            public void onAdFailed(String blockId, ValretixAdsError error, String message) {
                events.add("failed " + blockId + " " + error);
            }
        });
        // Waits until any event arrives, then requires it to be exactly the ready event, with no
        // failure.
        for (int i = 0; i < 750 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("ready our_native"), events);
        assertEquals(2, platform.getStatusCode("our_native"));

        // The cache is keyed by the network block id and the platform name, not by the caller's
        // block id.
        NativeAdBeanPro bean = NativeCacheManager.getInstance().getNativeCache("adx_block", "Valretix");
        View adView = new View(activity);
        platform.show(activity, bean, adView);
        platform.click(adView, bean);
        assertEquals(Arrays.asList("ready our_native", "show our_native Valretix", "click our_native"), events);
        assertEquals(3, platform.getStatusCode("our_native"));
        // The click tracking request may arrive later, so it is awaited before both counts are
        // checked to be exactly one.
        for (int i = 0; i < 750 && server.requests("/adx/track/click").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.requests("/adx/track/show").size() == 1 && server.requests("/adx/track/click").size() == 1);
    }
}
