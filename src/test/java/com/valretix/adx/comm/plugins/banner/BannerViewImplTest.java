package com.valretix.adx.comm.plugins.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.ad.MGBannerAdImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;
import unnamed.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class BannerViewImplTest {

    private StandInServer server;
    private Activity activity;
    private FrameLayout container;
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
        server = StandInServer.start()
                .serveFile("/api/config", "stubs/server-data/valretix_banner.json")
                .serveFile("/api/adx/config", "stubs/server-data/adx_ad.json")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png")
                .serve("/adx/track/show", "")
                .serve("/adx/track/click", "");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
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

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** Waits until the server has had n requests on the path (of the report event, if given). */
    private void awaitRequests(String path, String eventType, int n) throws InterruptedException {
        for (int i = 0; i < 250 && count(path, eventType) < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(path + " " + eventType, n, count(path, eventType));
    }

    private int count(String path, String eventType) {
        int n = 0;
        for (StandInServer.Request r : server.requests(path)) {
            if (eventType == null || (eventType.equals(r.param("eventType")) && "adx_banner".equals(r.param("blockId")))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void anAdxBannerRotatesItsPagesAndReportsShowClickAndClose() throws Exception {
        AdSlot slot = new AdSlot.Builder().setBlockId("vtx_banner_Valretix").setExpressViewAcceptedSize(320, 50)
                .setShowCloseButton(true).build();
        MGBannerAdImpl ad = new MGBannerAdImpl(activity, slot, callback);
        ad.load();
        await("loaded");
        ad.show(container);
        await("show");
        BannerViewImpl banner = (BannerViewImpl) container.getChildAt(0);
        BannerAdView first = banner.mCurrentItemView;
        awaitRequests("/adx/track/show", null, 1);
        awaitRequests("/api/report", "05", 1);

        // after the interval the next ad is fetched into the other page, which slides in and is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitRequests("/api/adx/config", null, 2);
        awaitRequests("/api/report", "05", 2);
        assertNotSame(first, banner.mCurrentItemView);
        assertSame(first, banner.mNextItemView);
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(2, server.requests("/adx/track/show").size());

        banner.mCurrentItemView.performClick();
        await("click");
        awaitRequests("/adx/track/click", null, 1);
        awaitRequests("/api/report", "06", 1);

        View closeControl = banner.mCurrentItemView.getChildAt(banner.mCurrentItemView.getChildCount() - 1);
        closeControl.performClick();
        await("close");
        awaitRequests("/api/report", "07", 1);
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded, show, click, close]", events.toString());
    }
}
