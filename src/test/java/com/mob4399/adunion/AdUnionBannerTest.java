/*
 * Loads banners for several configured positions through BannerAdManager against the ads server
 * from AdUnionAdsSupport, records each listener event in order, and checks the word shown on the
 * ad that loaded. play builds a fresh activity, loads and shows the banner, attaches the loaded
 * view, then clicks and closes it. One test also checks the stats requests.
 */
package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionAdsSupport.clickAndClose;
import static com.mob4399.adunion.AdUnionTestSupport.statSources;
import static com.mob4399.adunion.AdUnionTestSupport.waitFor;
import static com.mob4399.adunion.AdUnionTestSupport.word;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;
import unnamed.BannerAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdUnionBannerTest {

    private StandInServer server;
    /**
     * Every listener event in arrival order; a failure carries its message.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set by onBannerLoaded; play attaches it to the activity's content before clicking it.
     */
    private View banner;

    @Before
    public void setUp() throws Exception {
        server = AdUnionAdsSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads and shows the position's banner, puts it on screen, clicks it and closes it; returns its word. */
    private String play(String posId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        BannerAdManager.getInstance().loadBanner(posId, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                heard.add("loaded");
                banner = view;
            }

            @Override
            public void onBannerFailed(String message) {
                heard.add("failed: " + message);
            }

            @Override
            public void onBannerClicked() {
                heard.add("clicked");
            }

            @Override
            public void onBannerClosed() {
                heard.add("closed");
            }
        });
        BannerAdManager.getInstance().showBanner(activity, posId);
        // Waits for the first event, which must be "loaded"; a failure here would leave banner
        // null.
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("loaded"), heard);
        content.addView(banner);
        clickAndClose(banner);
        // Three events are expected: loaded, then clicked and closed from clickAndClose.
        waitFor(() -> heard.size() >= 3);
        assertEquals(List.of("loaded", "clicked", "closed"), heard);
        return word(banner);
    }

    @Test
    public void gdtBannerLoadsAndReportsClickAndClose() throws Exception {
        assertEquals("GDT banner", play("au_banner_gdt"));

        waitFor(() -> statSources(server).size() >= 3);
        List<String> sources = statSources(server);
        // Sorted because the stats requests may reach the server in any order.
        Collections.sort(sources);
        assertEquals(List.of("click", "req", "show"), sources);
    }

    @Test
    public void toutiaoBannerLoadsAndReportsClickAndClose() throws Exception {
        assertEquals("Toutiao express", play("au_banner_tt"));
    }

    @Test
    public void aFailingNetworkFallsBackToTheNext() throws Exception {
        // The position's first network fails, so the shown word comes from a later network in its
        // list.
        assertEquals("GDT banner", play("au_banner_fallback"));
    }
}
