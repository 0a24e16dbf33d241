/*
 * Loads one native express ad for a position of ad type "4", using the config server from
 * AdUnionTestSupport, then attaches it, clicks it and closes it. It checks the listener events and
 * the stats requests. The AdUnionNative constructor alone starts the load, and events arrive on
 * the main looper, which waitFor idles.
 */
package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionTestSupport.config;
import static com.mob4399.adunion.AdUnionTestSupport.init;
import static com.mob4399.adunion.AdUnionTestSupport.position;
import static com.mob4399.adunion.AdUnionTestSupport.server;
import static com.mob4399.adunion.AdUnionTestSupport.statSources;
import static com.mob4399.adunion.AdUnionTestSupport.waitFor;
import static com.mob4399.adunion.AdUnionTestSupport.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdUnionNativeTest {

    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aGdtNativeExpressViewLoadsAndReportsExposureClickAndClose() throws Exception {
        // The adInfo maps ad type "4" to position nat_1 with one network entry on channel "1";
        // init must succeed before the load.
        server = server(config("{\"4\":{\"nat_1\":[" + position("1", "gdt_native_1") + "]}}"));
        assertEquals(Collections.singletonList("ok"), init("au_app_1001"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        List<String> heard = new ArrayList<>();
        // A one-element array, because the anonymous listener can only assign through an
        // effectively final local.
        View[] loaded = new View[1];

        new AdUnionNative(activity, "nat_1", new NativeAdSize(-1, -2), new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                heard.add("loaded");
                loaded[0] = view;
            }

            @Override
            public void onNativeAdError(String message) {
                heard.add("error: " + message);
            }

            @Override
            public void onNativeAdExposure() {
                heard.add("exposure");
            }

            @Override
            public void onNativeAdClicked() {
                heard.add("clicked");
            }

            @Override
            public void onNativeAdClosed() {
                heard.add("closed");
            }
        });
        waitFor(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("loaded"), heard);
        assertTrue(loaded[0] instanceof NativeExpressADView);
        assertEquals("GDT native", word(loaded[0]));

        // Attaching the view to the window brings the exposure event, so the wait for a second
        // event follows.
        content.addView(loaded[0]);
        waitFor(() -> heard.size() >= 2);
        loaded[0].performClick();
        ViewGroup ad = (ViewGroup) loaded[0];
        // Clicking the ad's last child closes it, and the closed event follows.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        waitFor(() -> heard.size() >= 4);
        assertEquals(Arrays.asList("loaded", "exposure", "clicked", "closed"), heard);

        waitFor(() -> statSources(server).size() >= 3);
        List<String> sources = statSources(server);
        // Sorted because the three stats requests may arrive in any order.
        Collections.sort(sources);
        assertEquals(Arrays.asList("click", "req", "show"), sources);
    }
}
