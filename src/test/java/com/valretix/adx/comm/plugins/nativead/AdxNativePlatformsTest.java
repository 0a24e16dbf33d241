/*
 * Runs the SDK's native and express load paths against a local stub server whose config sends both
 * blocks to the ADX network, then checks what the app and the server see. Each test loads through
 * an MG*Impl entry point and waits on the callback event list while pumping the paused main
 * looper. It then drives show, click and close by hand and polls the server's /api/report log for
 * the matching reports.
 */
package com.valretix.adx.comm.plugins.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.NativeData;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.ExpressNativeAdStrategy;
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGExpressAdImpl;
import com.valretix.openapi.ad.MGNativeImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

/** ADX as a network of the SDK's fixed and express native blocks. */
@RunWith(RobolectricTestRunner.class)
public class AdxNativePlatformsTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Written by the SDK callbacks and read by the polling loops; a copy-on-write list lets the
     * test thread scan it while another thread appends.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the list last passed to onLoaded; volatile so the polling thread sees the write. It is
     * a raw List because the fixed and express callbacks deliver different element types, each
     * cast where it is used.
     */
    private volatile List ads;

    @Before
    public void setUp() {
        // Serves both config endpoints from stub files, and real PNG assets as the ADX icon and
        // image so those fetches get decodable data. The server must be running before setMode,
        // which takes its base URL.
        server = StandInServer.start()
                .serveFile("/api/config", "stubs/server-data/valretix_native.json")
                .serveFile("/api/adx/config", "stubs/server-data/adx_ad.json")
                .serveFile("/adx/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // Init gets no callback; the tests learn that the SDK is ready only through the load
        // callbacks.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both strategies are process-wide singletons that outlive a test. Dropping the handler
        // and platform pool and clearing the dispatcher map keeps one test's state out of the
        // next.
        FixedNativeAdStrategy fixed = FixedNativeAdStrategy.getInstance();
        fixed.mMainHandler = null;
        fixed.mAdPlatformPool = null;
        fixed.mAdDispatcherMap.clear();
        ExpressNativeAdStrategy express = ExpressNativeAdStrategy.getInstance();
        express.mMainHandler = null;
        express.mAdPlatformPool = null;
        express.mAdDispatcherMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(String event) throws InterruptedException {
        // Polls up to 750 rounds of about 20 ms, roughly 15 s, running the paused main looper each
        // round so that posted callbacks fire.
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The message prints every event seen, so a "load failed <code>" shows up when the wait
        // fails.
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** Waits for the report of the event for the block (ours or the ADX block). */
    private void awaitReport(String eventType, String blockId) throws InterruptedException {
        // Re-scans the whole request log each round, so a report sent before this call still
        // counts; it uses the same 750 × 20 ms bound as await.
        for (int i = 0; i < 750; i++) {
            for (StandInServer.Request r : server.requests("/api/report")) {
                // Both parameters must match on a single request; reports for another block or
                // event type are skipped.
                if (eventType.equals(r.param("eventType")) && blockId.equals(r.param("blockId"))) {
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no report " + eventType + " for " + blockId);
    }

    @Test
    public void anAdxFixedNativeAdBindsAndReportsShowAndClick() throws Exception {
        new MGNativeImpl(activity, new AdSlot.Builder().setBlockId("vtx_native_adx").build(),
                new MGNativeAd.NativeAdLoadCallback() {
                    @Override
                    public void onLoaded(List list) {
                        ads = list;
                        events.add("loaded");
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                        events.add("load failed " + code);
                    }
                }).load();
        await("loaded");
        // The first delivered item is the ADX ad, and its image URL must resolve to a path on this
        // stub server.
        NativeData ad = (NativeData) ads.get(0);
        assertEquals("ADX ad", ad.getTitle());
        assertEquals(server.url("/adx/image.png"), ad.getImageUrl());

        // The container goes under the activity's content view so that it sits in a live view
        // hierarchy before binding.
        NativeAdContainer container = new NativeAdContainer(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        // The title is both the visible content and the only clickable view handed to
        // bindAdToView.
        ad.bindAdToView(container, new ArrayList<>(Collections.<View>singletonList(title)), null,
                new MGNativeAd.NativeAdInteractCallback() {
                    @Override
                    public void onClick() {
                        events.add("click");
                    }

                    @Override
                    public void onShow() {
                        events.add("show");
                    }

                    @Override
                    public void onShowFailed(int code, String message) {
                        events.add("show failed " + code);
                    }
                });
        await("show");
        // Each event is reported twice: once under our block id and once under the ADX block id.
        awaitReport("05", "vtx_native_adx");
        awaitReport("05", "adx_block");
        // Clicking the bound title must raise onClick and produce the same pair of reports, this
        // time with type 06.
        title.performClick();
        await("click");
        awaitReport("06", "vtx_native_adx");
        awaitReport("06", "adx_block");
    }

    @Test
    public void anAdxExpressAdRendersItsImagesAndReportsShowClickAndClose() throws Exception {
        new MGExpressAdImpl(activity, new AdSlot.Builder().setBlockId("vtx_express_adx").build(),
                new MGExpressAd.ExpressAdLoadCallback() {
                    @Override
                    public void onLoaded(List list) {
                        ads = list;
                        events.add("loaded");
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                        events.add("load failed " + code);
                    }
                }).load();
        await("loaded");
        ExpressNativeAdData ad = (ExpressNativeAdData) ads.get(0);
        ad.setNativeAdInteractionListener(new MGExpressAd.ExpressAdInteractCallback() {
            @Override
            public void onRender() {
            }

            @Override
            public void onRenderFailed(int code, String message) {
                events.add("render failed " + code);
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onShowFailed(int code, String message) {
                events.add("show failed " + code);
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        // The express ad supplies its own view; the cast to ExpressNativeView exposes the image
        // flags and image view checked below.
        ExpressNativeView view = (ExpressNativeView) ad.getExpressNativeAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // Render is called after the listener is set and the view is attached, so every callback
        // it causes is recorded.
        ad.render();
        await("show");
        // By the time show arrives, both the core image and the icon must have finished loading
        // from the stub server.
        assertTrue(view.isCoreImageReady && view.isIconImageReady);
        awaitReport("05", "vtx_express_adx");

        // Clicking the core image counts as the ad click; only the ADX block's click report is
        // awaited here.
        view.mCoreImageView.performClick();
        await("click");
        awaitReport("06", "adx_block");
        // The test takes the close control to be the last child of the express view.
        view.getChildAt(view.getChildCount() - 1).performClick();
        await("close");
        // subList skips the leading "loaded". Because onRender records nothing, the exact list
        // rules out any failure event and any duplicate show, click or close.
        assertEquals("[show, click, close]", events.subList(1, events.size()).toString());
    }
    @Test
    public void anAdxExpressNetworkWhoseAdWasHandedOutLoadsAgain() throws Exception {
        // One callback serves both loads; ads is not set because only the events matter here.
        MGExpressAd.ExpressAdLoadCallback callback = new MGExpressAd.ExpressAdLoadCallback() {
            @Override
            public void onLoaded(List list) {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed(int code, String message) {
                events.add("load failed " + code);
            }
        };
        AdSlot slot = new AdSlot.Builder().setBlockId("vtx_express_adx").build();
        new MGExpressAdImpl(activity, slot, callback).load();
        await("loaded");
        // Clearing the list makes the wait below stop on the second load's first event.
        events.clear();
        new MGExpressAdImpl(activity, slot, callback).load();
        // The loop stops on any event, not only on "loaded", so a failure ends the wait at once
        // and is caught by the assertion.
        for (int i = 0; i < 750 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // There must be exactly one "loaded": the second load of the same block must succeed after
        // the first ad was handed out, neither failing nor firing twice.
        assertEquals("[loaded]", events.toString());
    }
}
