/*
 * Tests MGInterstitialAdImpl against a StandInServer that serves the interstitial config. setUp
 * puts the SDK in test mode at that server and initialises it. One callback records each event as
 * a string, and awaitEvent polls the main looper until a given string appears. reported searches
 * the server's /api/report requests for one that matches both a dspId and an eventType. The cases
 * are a full load, show, click and close run through the shown dialog, fallback from a failing
 * network, show before load, a daily cap, an unknown block and a config error. The last test calls
 * ToutiaoInterstitial directly, without MGInterstitialAdImpl.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGInterstitialAdImplTest {

    private StandInServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final MGInterstitialAd.InterstitialCallback callback = new MGInterstitialAd.InterstitialCallback() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            events.add("loadFailed " + code);
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onShowFailed(int code, String message) {
            events.add("showFailed " + code);
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        // Every /api/config request gets the interstitial config file.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_interstitial.json");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // The init result is ignored. A failed init would only show up later, as an event that
        // awaitEvent never finds.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitEvent(String event) throws InterruptedException {
        // 750 rounds of a 20 ms sleep bound the wait at about 15 seconds plus idle time.
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    private boolean reported(String dspId, String eventType) {
        // Returns true at the first report whose dspId and eventType both match, and false when
        // none matches or there are no report requests.
        for (StandInServer.Request report : server.requests("/api/report")) {
            if (dspId.equals(report.param("dspId")) && eventType.equals(report.param("eventType"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadShowClickAndClose() throws Exception {
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial", callback);
        ad.load();
        awaitEvent("loaded");
        assertTrue(ad.isValid());
        List<StandInServer.Request> configs = server.requests("/api/config");
        // The most recent config request must carry type "2".
        assertEquals("2", configs.get(configs.size() - 1).param("type"));

        ad.show();
        awaitEvent("show");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad view is the first child of the dialog's content frame.
        ViewGroup adView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        adView.performClick();
        awaitEvent("click");
        // Child 1 of the ad view is its close control.
        adView.getChildAt(1).performClick();
        awaitEvent("close");
        // The events must be exactly this sequence, with no failure among them.
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), events);
        // The close dismisses the dialog.
        assertFalse(dialog.isShowing());
        // the load was used up by the show
        assertFalse(ad.isValid());
    }

    @Test
    public void failingNetworkGivesWayToTheNext() throws Exception {
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial_fallback", callback);
        ad.load();
        awaitEvent("loaded");
        assertEquals(Arrays.asList("loaded"), events);
        // Kuaishou (prior) was asked first and failed; GDT_CY cached the ad
        for (int i = 0; i < 750 && !(reported("Kuaishou", "03") && reported("GDT_CY", "04")); i++) {
            Thread.sleep(20);
        }
        // The first dspId was reported with event type 03 but not 04, and the second with 04.
        assertTrue(reported("Kuaishou", "03"));
        assertFalse(reported("Kuaishou", "04"));
        assertTrue(reported("GDT_CY", "04"));
    }

    @Test
    public void showWithoutLoadReportsNotLoaded() throws Exception {
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial_unloaded", callback);
        // show is called without any load.
        ad.show();
        // The show failure carries code 1020, and the ad stays not valid.
        awaitEvent("showFailed 1020");
        assertFalse(ad.isValid());
    }

    @Test
    public void blockPastItsDailyCapIsNotLoaded() throws Exception {
        MGInterstitialAdImpl ad = new MGInterstitialAdImpl(activity, "vtx_interstitial_capped", callback);
        ad.load();
        awaitEvent("loaded");
        ad.show();
        awaitEvent("show");
        // A second load follows the one show.
        ad.load();
        // The second load fails with 5003.
        awaitEvent("loadFailed 5003");
    }

    @Test
    public void unknownBlockAndConfigErrorFailTheLoad() throws Exception {
        new MGInterstitialAdImpl(activity, "vtx_no_such_block", callback).load();
        // A block id that the config does not list fails the load with 2005.
        awaitEvent("loadFailed 2005");

        // From here on, config requests get ret 1 in place of the file.
        server.serve("/api/config", "{\"ret\":1,\"msg\":\"bad\"}");
        new MGInterstitialAdImpl(activity, "vtx_interstitial_config_error", callback).load();
        // A config answer with ret 1 fails this load with 5001.
        awaitEvent("loadFailed 5001");
    }

    @Test
    public void toutiaoAdShownFromItsCacheReadyCallbackIsTheLoadedOne() throws Exception {
        final ToutiaoInterstitial toutiao = new ToutiaoInterstitial();
        // The platform object is preloaded directly, with its app id, its own block id, an empty
        // string and the SDK block id.
        toutiao.preload(activity, "tt_app", "tt_interstitial", "", "vtx_interstitial_tt",
                new InterstitialAdEventListener() {
                    public void onCacheReady(String blockId) {
                        // show is called from inside onCacheReady, with the block id that the
                        // callback received.
                        toutiao.show(activity, "tt_app", blockId);
                    }

                    public void onAdShow(String blockId, String platformName) {
                        events.add("show " + platformName);
                    }

                    public void onAdClick(String blockId) {
                    }

                    public void onAdClose(String blockId) {
                    }

                    public void onAdFailed(String blockId, ValretixAdsError error, String message) {
                        events.add("failed " + error);
                    }
                });
        awaitEvent("show Toutiao");
        // The only event must be one show that names the platform, with no failure before or after
        // it.
        assertEquals(Arrays.asList("show Toutiao"), events);
    }
}
