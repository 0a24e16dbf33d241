package com.valretix.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.api.nativead.AdLoadListener;
import com.valretix.adx.api.nativead.NativeAd;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.adx.api.nativead.NativeAdInteractionListener;
import com.valretix.listener.InterstitialAdEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdxNativeTest {

    private StandInServer server;
    private Activity activity;
    private FrameLayout content;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<NativeAdData> ads = new ArrayList<>();

    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<NativeAdData> list) {
            ads.addAll(list);
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            events.add("loadFailed " + code);
        }
    };

    @Before
    public void setUp() {
        server = StandInServer.start()
                .serveFile("/api/adx/config", "stubs/server-data/adx_ad.json")
                .serveFile("/adx/icon.png", "src/main/assets/adx_close.png", "image/png")
                .serveFile("/adx/image.png", "src/main/assets/adx_ad_logo.png", "image/png")
                .serve("/adx/track/show", "")
                .serve("/adx/track/click", "");
        startSdk(server.url(""));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
    }

    private void startSdk(String host) {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, host);
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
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

    /** Waits for the server to have been sent a request on the path (with that report event). */
    private void awaitRequest(String path, String eventType) throws InterruptedException {
        for (int i = 0; i < 250 && count(path, eventType) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(path + " " + eventType, 1, count(path, eventType));
    }

    private int count(String path, String eventType) {
        int n = 0;
        for (StandInServer.Request r : server.requests(path)) {
            if (eventType == null || (eventType.equals(r.param("eventType")) && "adx_block".equals(r.param("blockId")))) {
                n++;
            }
        }
        return n;
    }

    /** The in-app browser laid over the activity's content, or null. */
    private RelativeLayout landingPage() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof RelativeLayout && ((RelativeLayout) last).getChildAt(0) instanceof WebView
                ? (RelativeLayout) last : null;
    }

    @Test
    public void nativeAdLoadsWithItsImagesCachedAndReportsShowClickAndClose() throws Exception {
        AdxAdNativeSDK sdk = new AdxAdNativeSDK("adx_block", new InterstitialAdEventListener() {
            @Override
            public void onCacheReady(String blockId) {
                events.add("ready " + blockId);
            }

            @Override
            public void onAdShow(String blockId, String platformName) {
            }

            @Override
            public void onAdClick(String blockId) {
            }

            @Override
            public void onAdClose(String blockId) {
            }

            @Override
            public void onAdFailed(String blockId, ValretixAdsError error, String message) {
                events.add("failed " + error);
            }
        });
        sdk.loadAd();
        await("ready adx_block");
        awaitRequest("/api/report", "02");
        NativeAdBeanPro bean = NativeCacheManager.getInstance().getNativeCache("adx_block", "Valretix");
        assertEquals(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + "image.png", bean.imageUrl.get(0));
        assertEquals(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + "icon.png", bean.iconUrl);
        assertEquals(new File("src/main/assets/adx_ad_logo.png").length(), new File(bean.imageUrl.get(0)).length());
        assertTrue(new File(bean.iconUrl).exists());
        assertEquals("ADX ad", bean.title);

        sdk.onAdExposure(bean);
        awaitRequest("/adx/track/show", null);
        awaitRequest("/api/report", "05");

        sdk.onAdClick(activity, bean);
        awaitRequest("/adx/track/click", null);
        awaitRequest("/api/report", "06");
        // a web target: the landing page opens over the activity
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url("/adx/landing.html"), shadowOf((WebView) landingPage().getChildAt(0)).getLastLoadedUrl());

        sdk.onAdClose(bean);
        awaitRequest("/api/report", "07");
    }

    @Test
    public void nativeAdDataBindsToAViewAndReportsShowAndClick() throws Exception {
        new NativeAd("adx_block", loadListener).loadAd();
        await("loaded");
        NativeAdData ad = ads.get(0);
        assertEquals("ADX ad", ad.getTitle());
        assertEquals(server.url("/adx/image.png"), ad.getImageUrl());
        assertEquals(1, ad.getAdType());

        FrameLayout container = new FrameLayout(activity);
        Button action = new Button(activity);
        container.addView(action);
        content.addView(container);
        ad.bindAdToView(container, Collections.<View>singletonList(action), null, new NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdError(int code, String message) {
                events.add("error " + code);
            }
        });
        await("show");
        awaitRequest("/api/report", "05");

        action.performClick();
        await("click");
        awaitRequest("/api/report", "06");
        assertTrue(landingPage() != null);
    }

    @Test
    public void aContainerOffTheScreenIsAnError() throws Exception {
        new NativeAd("adx_block", loadListener).loadAd();
        await("loaded");
        ads.get(0).bindAdToView(new FrameLayout(activity), new ArrayList<View>(), null, new NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdError(int code, String message) {
                events.add("error " + code);
            }
        });
        await("error 4003");
        assertEquals(0, count("/api/report", "05"));
    }

    @Test
    public void aServerErrorReportsItsErrorCode() throws Exception {
        server.serve("/api/adx/config", 500, new byte[0], "text/plain");
        new NativeAd("adx_block", loadListener).loadAd();
        await("loadFailed " + ValretixAdsError.REQUEST_CONFIG_FAILED.ordinal());
    }

    @Test
    public void aServerThatDoesNotAnswerTimesOutWith5004() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            List<Socket> accepted = Collections.synchronizedList(new ArrayList<Socket>());
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        accepted.add(silent.accept());
                    }
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            startSdk("http://127.0.0.1:" + silent.getLocalPort());
            new NativeAd("adx_block", loadListener).loadAd();
            for (int i = 0; i < 100 && !events.contains("loadFailed 5004"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertEquals("[loadFailed 5004]", events.toString());
            synchronized (accepted) {
                for (Socket socket : accepted) {
                    socket.close();
                }
            }
        }
    }
}
