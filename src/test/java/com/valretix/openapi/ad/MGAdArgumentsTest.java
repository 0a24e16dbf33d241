/*
 * Checks that the native, express and feed loaders each turn an empty block id into an
 * onLoadFailed call with code -1. The SDK is first started against a StandInServer through
 * MGNativeImplTest.startSdk, so the failure cannot come from a missing init. All three callbacks
 * append to one list. After the main looper is idled, the list must hold exactly the three
 * failures, in the order the loads were called.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.MGNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGAdArgumentsTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyBlockIdFailsThroughTheCallback() {
        server = StandInServer.start();
        MGNativeImplTest.startSdk(server);
        final List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same empty-id slot serves both the native and the express load.
        AdSlot slot = new AdSlot.Builder().setBlockId("").build();
        new MGNativeImpl(activity, slot, new MGNativeAd.NativeAdLoadCallback() {
            @Override
            public void onLoaded(List list) {
                events.add("native loaded");
            }

            @Override
            public void onLoadFailed(int code, String message) {
                events.add("native " + code + " " + message);
            }
        }).load();
        new MGExpressAdImpl(activity, slot, new MGExpressAd.ExpressAdLoadCallback() {
            @Override
            public void onLoaded(List list) {
                events.add("express loaded");
            }

            @Override
            public void onLoadFailed(int code, String message) {
                events.add("express " + code + " " + message);
            }
        }).load();
        // The feed loader takes its block id from FeedAdParams rather than from an AdSlot, so the
        // empty id goes in here.
        new MGFeedAdImpl(activity, new FeedAdParams("", 1, 640, 320), new MGFeedAd.FeedADLoadCallback() {
            @Override
            public void onLoaded(List<MGFeedData> list) {
                events.add("feed loaded");
            }

            @Override
            public void onLoadFailed(int code, String message) {
                events.add("feed " + code + " " + message);
            }
        }).load();
        // Callbacks may be delivered through the main looper. Idling it runs anything pending, so
        // all three entries are in the list before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The feed message differs from the other two because it also names the params.
        assertEquals("[native -1 activity and blockId won'n be null, express -1 activity and blockId won'n be null, "
                + "feed -1 activity, params adn blockId won'n be null]", events.toString());
    }
}
