/*
 * Drives MGBannerAdImpl through load, show, click, close and destroy against a StandInServer that
 * serves a banner config. setUp puts the SDK in test mode at that server, initialises it and gives
 * an Activity whose content view is a FrameLayout container. Each test builds a banner for one
 * block id and shows it in that container. One shared callback turns each event into a string in
 * one list, and await polls the main looper until the expected string turns up. The cases are the
 * prior network winning, each network's own banner, fallback to a normal network, a block whose
 * networks all fail, and show before load.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGBannerAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGBannerAdImplTest {

    private StandInServer server;
    private Activity activity;
    private FrameLayout container;
    /**
     * Failures are recorded with their numeric code and not their message, so the assertions
     * compare plain strings.
     */
    private final List<String> events = new ArrayList<>();

    private final MGBannerAd.BannerAdCallback callback = new MGBannerAd.BannerAdCallback() {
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
        public void onCLose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        // Every /api/config request gets the banner config file from the stubs folder.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_banner.json");
        // Test mode with the server's base URL sends the SDK's requests to the StandInServer.
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // Both init callbacks ignore the result, and no test waits for init directly. A failed
        // init would only show up later, as an event that await never finds.
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MGBannerAdImpl banner(String blockId) {
        // Every banner asks for a 320x50 express size with a close button shown, which the close
        // clicks below need.
        AdSlot slot = new AdSlot.Builder().setBlockId(blockId).setExpressViewAcceptedSize(320, 50)
                .setShowCloseButton(true).build();
        return new MGBannerAdImpl(activity, slot, callback);
    }

    /** Runs the main looper until the event has come (other threads fetch the config). */
    private void await(String event) throws InterruptedException {
        // 750 rounds of a 20 ms sleep bound the wait at about 15 seconds plus idle time.
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure message lists the events received so far.
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** The network's ad in the container: the innermost frame, its face first and its "×" last. */
    private ViewGroup shownAd() {
        ViewGroup group = container;
        // Follows only the first child at each level. It stops at a group whose first child is not
        // a ViewGroup or which has no children, since getChildAt(0) then returns null and
        // instanceof is false.
        while (group.getChildAt(0) instanceof ViewGroup) {
            group = (ViewGroup) group.getChildAt(0);
        }
        return group;
    }

    @Test
    public void loadShowClickCloseAndDestroyThePriorNetworksBanner() throws Exception {
        MGBannerAdImpl ad = banner("vtx_banner");
        // A banner that has not been loaded reports itself as not valid.
        assertFalse(ad.isValid());
        ad.load();
        await("loaded");
        assertTrue(ad.isValid());

        // GDT_V2 is the prior network, so its banner is shown though Baidu has loaded too
        ad.show(container);
        await("show");
        ViewGroup view = shownAd();
        // The shown frame must be UnifiedBannerView, which tells the prior network's banner apart
        // from the others.
        assertTrue(view instanceof UnifiedBannerView);
        // A click on the ad frame itself must produce the click event.
        view.performClick();
        await("click");
        // The last child of the shown frame is its close control.
        view.getChildAt(view.getChildCount() - 1).performClick();
        await("close");
        // Closing removes the banner, leaving the container empty.
        assertEquals(0, container.getChildCount());

        // The sequence must be exactly these four events in this order, with no failure event
        // among them.
        assertEquals("[loaded, show, click, close]", events.toString());

        // loaded and shown again, destroy takes it away
        events.clear();
        // The same instance is loaded again after its close.
        ad.load();
        await("loaded");
        ad.show(container);
        await("show");
        // This time the banner view is checked as the container's direct child.
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        ad.destroy();
        // destroy takes the view out of the container and marks the ad as not valid.
        assertEquals(0, container.getChildCount());
        assertFalse(ad.isValid());
    }

    @Test
    public void eachNetworksBannerShowsAndReportsClickAndClose() throws Exception {
        for (String network : new String[]{"GDT", "GDT_V2", "Toutiao", "Toutiao_V2", "Baidu", "Mobvista", "QYS", "Uniplay"}) {
            events.clear();
            // Each name gives a block id of its own, for example "Toutiao_V2" gives
            // "vtx_banner_Toutiao_V2".
            MGBannerAdImpl ad = banner("vtx_banner_" + network);
            ad.load();
            await("loaded");
            ad.show(container);
            await("show");
            ViewGroup view = shownAd();
            view.performClick();
            await("click");
            // When the frame has more than one child, its last child is the close control, as in
            // the first test.
            if (view.getChildCount() > 1) {
                view.getChildAt(view.getChildCount() - 1).performClick();
            } else {
                // Uniplay's banner has no close control: it closes when it leaves the screen
                container.removeAllViews();
            }
            await("close");
            // The network name is the assertion message, so a failure shows which network broke.
            assertEquals(network, "[loaded, show, click, close]", events.toString());
            ad.destroy();
            // Clears the container so that the next round's shownAd starts from an empty
            // container.
            container.removeAllViews();
        }
    }

    @Test
    public void theNormalNetworkIsShownWhenThePriorOneFails() throws Exception {
        // Load and show still succeed for this block.
        MGBannerAdImpl ad = banner("vtx_banner_normal");
        ad.load();
        await("loaded");
        ad.show(container);
        await("show");
        // the Toutiao_V2 express banner
        assertEquals("com.bytedance.sdk.openadsdk.StandInAd", container.getChildAt(0).getClass().getName());
    }

    @Test
    public void aBlockWhoseNetworksAllFailReportsLoadFailed() throws Exception {
        // Only load is called, because a failure is expected before anything could be shown.
        banner("vtx_banner_fail").load();
        // The expected code is the ordinal of THIRD_PARTY_ERROR, so the callback reports errors by
        // their position in the enum.
        await("loadFailed " + ValretixAdsError.THIRD_PARTY_ERROR.ordinal());
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void showBeforeLoadReportsShowFailed() throws Exception {
        // show is called on a banner that was never loaded.
        banner("vtx_banner_unloaded").show(container);
        // The show failure carries the ordinal of SHOW_ERROR.
        await("showFailed " + ValretixAdsError.SHOW_ERROR.ordinal());
    }
}
