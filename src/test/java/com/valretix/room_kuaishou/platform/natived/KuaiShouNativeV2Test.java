/*
 * Loads a fixed native block through MGNativeImpl, with CONFIG served as /api/config so that one
 * Kuaishou entry serves it. The first loaded item must be a KuaiShouNativeV2Data titled "Kuaishou
 * ad 1". Binding it to an attached NativeAdContainer must yield show, and a click on the bound
 * title view must yield click. The state of FixedNativeAdStrategy's instance is cleared first,
 * before anything loads.
 */
package com.valretix.room_kuaishou.platform.natived;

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
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGNativeImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KuaiShouNativeV2Test {

    /**
     * One app block, vtx_ks, with showLimit "0"; its thirdBlockList entry has no priority configs
     * and one general config naming Kuaishou block 9001 at rate 1.0, with app key ks_app for that
     * name.
     */
    private static final String CONFIG = "{\"ret\":0,\"msg\":\"\",\"data\":{"
            + "\"globalConfig\":{\"supportNetworkType\":1},"
            + "\"appBlockIdList\":[{\"ourBlockId\":\"vtx_ks\",\"showLimit\":\"0\"}],"
            + "\"thirdBlockList\":[{\"blockId\":\"vtx_ks\",\"prioritConfig\":[],\"generalConfigs\":["
            + "{\"thirdPartyName\":\"Kuaishou\",\"thirdPartyBlockId\":\"9001\",\"showNumber\":0,\"rate\":1.0}]}],"
            + "\"thirdPartyAppInfo\":[{\"thirdPartyName\":\"Kuaishou\",\"thirdPartyAppkey\":\"ks_app\",\"thirdPartyAppsecret\":\"\"}]}}";

    /**
     * /api/udid/update is answered with an empty JSON object.
     */
    private final StandInServer server = StandInServer.start().serve("/api/config", CONFIG)
            .serve("/api/udid/update", "{}");
    /**
     * Copy-on-write so callbacks can add while the test thread reads in await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Set in onLoaded and read by the test thread, hence volatile.
     */
    private volatile List ads;

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(String event) throws InterruptedException {
        // A wall-clock deadline of 15 s rather than a round count; each round idles the main
        // looper and sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 15000; !events.contains(event) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    /** A fixed native block served by Kuaishou gives its ads, which report show and click. */
    @Test
    public void fixedNativeLoadGivesKuaishouAdsThatReportShowAndClick() throws Exception {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        // The strategy comes from getInstance, so its fields can hold state from earlier use; the
        // next three lines clear its handler, platform pool and dispatcher map before this load.
        FixedNativeAdStrategy strategy = FixedNativeAdStrategy.getInstance();
        strategy.mMainHandler = null;
        strategy.mAdPlatformPool = null;
        strategy.mAdDispatcherMap.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MGNativeImpl(activity, new AdSlot.Builder().setBlockId("vtx_ks").build(), new MGNativeAd.NativeAdLoadCallback() {
            public void onLoaded(List list) { ads = list; events.add("loaded"); }
            public void onLoadFailed(int code, String message) { events.add("load failed " + code); }
        }).load();
        await("loaded");
        // The cast fails if anything other than the Kuaishou entry supplied the first ad.
        KuaiShouNativeV2Data ad = (KuaiShouNativeV2Data) ads.get(0);
        assertEquals("Kuaishou ad 1", ad.getTitle());

        // The container is added under android.R.id.content, so the ad view sits in the activity's
        // window; the title is the one view passed as clickable.
        NativeAdContainer container = new NativeAdContainer(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        ad.bindAdToView(container, Collections.<View>singletonList(title), null, new MGNativeAd.NativeAdInteractCallback() {
            public void onClick() { events.add("click"); }
            public void onShow() { events.add("show"); }
            public void onShowFailed(int code, String message) { events.add("show failed " + code); }
        });
        await("show");
        // A click on the bound view has to produce the ad's click callback.
        title.performClick();
        await("click");
    }
}
