/*
 * Checks that an ad load fails before MobileAds is initialised and, once it is, sends a request to
 * the ad server with the unit id and the media key. The loader's listener appends every failure to
 * one list. The first load's failure is there before load returns. The second load is driven by
 * running the main looper until a second failure arrives or the rounds run out. The server answers
 * with a no-ad file.
 */
package cn.m4399.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.provider.BidProvider;
import cn.m4399.support.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MobileAdsTest {
    @Test
    public void loadFailsUntilTheSdkIsInitialised() throws Exception {
        // The SDK state is static and may hold an earlier test's initialisation
        ReflectionHelpers.setField(AdManager.getInstance(), "options", null);
        AppContext.init(RuntimeEnvironment.getApplication());
        final List<String> failures = new ArrayList<>();
        AdLoader loader = new AdLoader()
                .withPrototype(new AbsRewardedVideoAd.Prototype().withUnitId("unit-init").withRequest(new AdRequest()))
                .withListener(new AdLoader.Listener() {
                    @Override
                    public void onAdLoaded(Advert advert) {
                    }

                    @Override
                    public void onAdLoadFailed(String error) {
                        failures.add(error);
                    }
                }).build();
        loader.load();
        // Exactly one failure, the not-initialised message, is present with no looper work.
        assertEquals(List.of(RuntimeEnvironment.getApplication().getString(R.string.m4399ad_error_not_initialed)), failures);

        new MobileAds.Initializer(RuntimeEnvironment.getApplication())
                .withOptions(new AdOptions().debuggable(false).withStatusBar(false)
                        .withVideoAdPreloadPolicy(VideoAdPreloadPolicy.Always).ifShowNetworkWarning(false))
                .withMedia(new AdMedia().withType(AdMedia.Type.App).withKey("media-key"))
                .withRequest(new AdRequest())
                .initialize();
        assertTrue(AdManager.getInstance().isInitialized());

        // Initialised, a load asks the ad server for the unit under the media key
        StandInServer server = StandInServer.start().serveFile("/m4399/ad", "stubs/server-data/m4399_no_ad.json");
        try {
            BidProvider.setUrl(server.url("/m4399/ad"));
            // The same loader and listener are reused, so the wait below looks for a second entry
            // in the list.
            loader.load();
            // Up to 750 rounds of idle plus a 20 ms sleep, about 15 s.
            for (int i = 0; i < 750 && failures.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // get(0) throws if the server saw no request, which fails the test.
            StandInServer.Request request = server.requests("/m4399/ad").get(0);
            assertEquals("unit-init", request.param("unitId"));
            assertEquals("media-key", request.param("mediaKey"));
        } finally {
            // The server is stopped in finally, so a failing assertion does not leave it running.
            server.stop();
        }
    }
}
