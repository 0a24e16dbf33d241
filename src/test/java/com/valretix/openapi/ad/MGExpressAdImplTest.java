/*
 * Tests MGExpressAdImpl against a StandInServer that serves the native config, using the await,
 * awaitCount, reported and reports helpers from MGNativeImplTest. setUp starts the SDK and then
 * resets the process-wide ExpressNativeAdStrategy singleton. Each load stores its ads in ads, and
 * every callback appends a string to events. The tests attach an ad's view to the Activity's
 * content and render it. They then check the events and the requests the server recorded for the
 * block. The cases are a full render, show, click and close run, all networks failing, several
 * loads served from networks loaded together, and a show limit.
 */
package com.valretix.openapi.ad;

import static com.valretix.openapi.ad.MGNativeImplTest.await;
import static com.valretix.openapi.ad.MGNativeImplTest.awaitCount;
import static com.valretix.openapi.ad.MGNativeImplTest.reports;
import static com.valretix.openapi.ad.MGNativeImplTest.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.strategy.ExpressNativeAdStrategy;
import com.valretix.openapi.MGExpressAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGExpressAdImplTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Callbacks may come on threads other than the test's. A copy-on-write list lets the helpers
     * scan it while entries are appended.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * volatile, so the list set in onLoaded is seen by the test thread that reads ads after an
     * await.
     */
    private volatile List ads;

    private final MGExpressAd.ExpressAdLoadCallback loadCallback = new MGExpressAd.ExpressAdLoadCallback() {
        @Override
        public void onLoaded(List list) {
            ads = list;
            events.add("loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            events.add("load failed " + code);
        }
    };

    private final MGExpressAd.ExpressAdInteractCallback interactCallback = new MGExpressAd.ExpressAdInteractCallback() {
        @Override
        public void onRender() {
            events.add("render");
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
    };

    @Before
    public void setUp() {
        // /api/udid/update is answered with an empty JSON object.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_native.json")
                .serve("/api/udid/update", "{}");
        MGNativeImplTest.startSdk(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressNativeAdStrategy strategy = ExpressNativeAdStrategy.getInstance();
        // These are the singleton's fields and outlive a test. Without this reset, a test would
        // start with the handler, pool and dispatchers left by the one before it.
        strategy.mMainHandler = null;
        strategy.mAdPlatformPool = null;
        strategy.mAdDispatcherMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View find(View view, String text) {
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first, in child order, and returns the first match. For a view that is
        // not a group, the loop condition ends at once. The method gives null when nothing
        // matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadGivesExpressAdsThatRenderAndReportShowClickAndClose() throws Exception {
        new MGExpressAdImpl(activity, new AdSlot.Builder().setBlockId("vtx_express").build(), loadCallback).load();
        await(events, "loaded");
        // This block gives exactly one ad per load.
        assertEquals(1, ads.size());
        ExpressNativeAdData ad = (ExpressNativeAdData) ads.get(0);
        // The listener is set before render, so that the render and show events reach the list.
        ad.setNativeAdInteractionListener(interactCallback);
        View adView = ad.getExpressNativeAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        ad.render();
        await(events, "render");
        await(events, "show");
        // The server must have recorded a report with event type 05 for the block.
        assertTrue(reported(server, "05", "vtx_express"));

        ((View) find(adView, "QYS ad").getParent()).performClick();
        await(events, "click");
        // The close control is found by its "×" text.
        find(adView, "×").performClick();
        await(events, "close");
        // Closing must be followed by a report with event type 07.
        assertTrue(reported(server, "07", "vtx_express"));
        // No load failure with code 1001 came in during the whole run.
        assertEquals(-1, events.indexOf("load failed 1001"));
    }

    @Test
    public void allNetworksFailingFailsTheLoad() throws Exception {
        new MGExpressAdImpl(activity, new AdSlot.Builder().setBlockId("vtx_native_none").build(), loadCallback).load();
        // When every network of the block fails, the load reports the strategy's code 1001.
        await(events, "load failed 1001");
    }

    @Test
    public void networksLoadedTogetherServeTheNextLoadsWithTheirOwnViews() throws Exception {
        // Four loads of the same block are made. The events are never cleared, so the i-th round
        // waits for the i-th loaded, render and show.
        for (int i = 1; i <= 4; i++) {
            new MGExpressAdImpl(activity, new AdSlot.Builder().setBlockId("vtx_express_four").build(), loadCallback).load();
            awaitCount(events, "loaded", i);
            // onLoaded replaces ads, so index 0 is the ad from the latest load.
            ExpressNativeAdData ad = (ExpressNativeAdData) ads.get(0);
            ad.setNativeAdInteractionListener(interactCallback);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad.getExpressNativeAdView());
            ad.render();
            awaitCount(events, "render", i);
            awaitCount(events, "show", i);
        }
        // each network was asked once, by the first load, and each reported its show
        assertEquals(4, reports(server, "03", "vtx_express_four"));
        // Reports with event type 05 can arrive after the show events, so the count is polled for
        // up to 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; reports(server, "05", "vtx_express_four") < 4
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // All four networks must have sent their report by the end of the wait.
        assertEquals(4, reports(server, "05", "vtx_express_four"));
    }

    @Test
    public void showLimitStopsLoadsPastIt() throws Exception {
        AdSlot slot = new AdSlot.Builder().setBlockId("vtx_express_once").build();
        new MGExpressAdImpl(activity, slot, loadCallback).load();
        await(events, "loaded");
        ExpressNativeAdData ad = (ExpressNativeAdData) ads.get(0);
        ad.setNativeAdInteractionListener(interactCallback);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad.getExpressNativeAdView());
        ad.render();
        await(events, "show");
        // A second load of the same slot follows one show.
        new MGExpressAdImpl(activity, slot, loadCallback).load();
        // After that show, the second load fails with 5003.
        await(events, "load failed 5003");
    }
}
