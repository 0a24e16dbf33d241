/*
 * Loads interstitials for each configured position through InterstitialAdManager and shows them.
 * It then finds the ad's "×" control in whichever window holds it, clicks the ad and closes it,
 * and checks the listener events and the word on the ad. The event count passed to play separates
 * networks that load the next ad after closing (four events) from those that do not (three).
 */
package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionAdsSupport.clickAndClose;
import static com.mob4399.adunion.AdUnionAdsSupport.screen;
import static com.mob4399.adunion.AdUnionAdsSupport.word;
import static com.mob4399.adunion.AdUnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;
import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdUnionInterstitialTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Shared by the listener field and the tests; JUnit builds a new test instance for each test,
     * so it starts empty.
     */
    private final List<String> heard = new ArrayList<>();
    private final OnAuInterstitialAdListener listener = new OnAuInterstitialAdListener() {
        @Override
        public void onInterstitialLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onInterstitialLoadFailed(String message) {
            heard.add("failed: " + message);
        }

        @Override
        public void onInterstitialClicked() {
            heard.add("clicked");
        }

        @Override
        public void onInterstitialClosed() {
            heard.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdUnionAdsSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String posId) throws InterruptedException {
        // Only waits for the first event; callers assert whether it was a load or a failure.
        InterstitialAdManager.getInstance().loadInterstitial(activity, posId, listener);
        waitFor(() -> !heard.isEmpty());
    }

    /** Loads, shows, clicks and closes the position's interstitial; returns the word on the shown ad. */
    private String play(String posId, int events) throws InterruptedException {
        load(posId);
        assertEquals(List.of("loaded"), heard);
        InterstitialAdManager.getInstance().showInterstitial(posId);
        // screen is read again on each poll because the ad may show in a dialog that appears
        // later.
        waitFor(() -> AdUnionAdsSupport.closeControl(screen(activity)) != null);
        // The word is read before closing, while the ad is still on screen.
        String word = word(screen(activity));
        clickAndClose(screen(activity));
        // Returns once the expected number of events has arrived; the tests then compare the exact
        // list.
        waitFor(() -> heard.size() >= events);
        return word;
    }

    @Test
    public void gdtInterstitialLoadsShowsReportsClickAndCloseAndLoadsTheNext() throws Exception {
        assertEquals("GDT interstitial", play("au_inter_gdt", 4));

        assertEquals(List.of("loaded", "clicked", "closed", "loaded"), heard);
    }

    @Test
    public void toutiaoInterstitialLoadsShowsReportsClickAndCloseAndLoadsTheNext() throws Exception {
        assertEquals("Toutiao express", play("au_inter_tt", 4));

        assertEquals(List.of("loaded", "clicked", "closed", "loaded"), heard);
    }

    @Test
    public void mintegralInterstitialLoadsShowsReportsClickAndClose() throws Exception {
        assertEquals("Mintegral video", play("au_inter_mtg", 3));

        assertEquals(List.of("loaded", "clicked", "closed"), heard);
    }

    @Test
    public void valretixInterstitialLoadsShowsReportsClickAndClose() throws Exception {
        assertEquals("GDT interstitial", play("au_inter_vtx", 3));

        assertEquals(List.of("loaded", "clicked", "closed"), heard);
    }

    @Test
    public void aFailingNetworkFallsBackToTheNext() throws Exception {
        // The position's first network fails; the ad comes from a later one and still reloads
        // after closing, giving four events.
        assertEquals("GDT interstitial", play("au_inter_fallback", 4));

        assertEquals(List.of("loaded", "clicked", "closed", "loaded"), heard);
    }

    @Test
    public void whenAllNetworksFailTheInterstitialFails() throws Exception {
        load("au_inter_none");

        assertEquals(1, heard.size());
        // With every network failing, a single failure arrives whose message mentions the empty
        // code id.
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: ") && heard.get(0).contains("codeId is empty"));
    }
}
