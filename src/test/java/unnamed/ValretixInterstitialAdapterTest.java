package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ValretixInterstitialAdapterTest {

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void adUnionLoadsAndShowsAValreTixInterstitial() throws Exception {
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_interstitial.json")
                .serve("/mobile_union/media.log", "{}");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        HttpClient.setHost(server.url(""));
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setContext(app);
        AppConfig.setAppId("au-app");
        ValreTixAdSDK.init(app, "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ValretixInterstitialAdapter adapter = new ValretixInterstitialAdapter();
        adapter.load(activity, new AdPosition("2", "vtx_interstitial_au", "au_interstitial", null),
                new OnAuInterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        events.add("loaded");
                    }

                    @Override
                    public void onInterstitialLoadFailed(String message) {
                        events.add("failed " + message);
                    }

                    @Override
                    public void onInterstitialClicked() {
                        events.add("clicked");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        events.add("closed");
                    }
                });
        awaitEvent("loaded");

        adapter.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup adView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        adView.performClick();
        awaitEvent("clicked");
        adView.getChildAt(1).performClick();
        awaitEvent("closed");
        assertEquals(Arrays.asList("loaded", "clicked", "closed"), events);
        // the show is counted in AdUnion's stats
        StandInServer.Request show = null;
        for (int i = 0; i < 250 && show == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (StandInServer.Request stat : server.requests("/mobile_union/media.log")) {
                if ("show".equals(stat.param("source"))) {
                    show = stat;
                }
            }
        }
        assertEquals("vtx_interstitial_au", show.param("cPosId"));
    }
}
