/*
 * Takes the app from the start activity through the agreement dialog into the game activity. The
 * AdUnion config puts the splash position au_splash_1 on channel 2, served by ValreTix. The test
 * then opens the splash and checks the rendered ad, the appId sent to ValreTix's config endpoint,
 * and the order of the splash events. The same cleanup runs before and after the test: it drops
 * the cached splash position and stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.engine.GameActivity;
import com.idreamsky.ad.lib.R;
import com.libVigame.VigameStartActivity;
import com.norneVio.ADAgents.AD4399API;
import com.norneVio.ADManager;
import com.valretix.ValretixAdsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;

/** The app's splash position, from the start, served by ValreTix through AdUnion. */
@RunWith(RobolectricTestRunner.class)
public class ValretixSplashProviderTest {

    /**
     * Channel "2" has app id vtx_app, and au_splash_1 lists a single network, channel 2 with
     * position id vtx_splash; the test later expects vtx_app as the appId parameter.
     */
    private static final String AD_UNION_CONFIG = "{\"code\":10000,\"message\":\"\",\"data\":{"
            + "\"channels\":{\"2\":{\"channelAppId\":\"vtx_app\",\"channelSecret\":\"\"}},"
            + "\"adInfo\":{\"2\":{\"au_splash_1\":[{\"channel\":\"2\",\"channelPosId\":\"vtx_splash\",\"channelPlacementId\":\"\"}]}}}}";

    private StandInServer server;
    /**
     * Every ADManager event heard, as "<position> <event>".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    @After
    public void forgetTheSplashPosition() {
        // AdUnion keeps a position's networks from its first load in this process
        SplashAdManager.getInstance().removeSplashAd("au_splash_1");
        // The server is still null on the first call, before any test has run.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls up to 750 rounds, each running the main looper's ready tasks and sleeping 20 ms of
     * real time (about 15 s). On timeout it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theAppsSplashIsValretixsFirstNetwork() throws Exception {
        // Clears AD4399API's static instance field by reflection, so it is built afresh during
        // this run.
        Field instance = AD4399API.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ADManager.getInstance().setListener((param, event) -> heard.add(param.getPositionName() + " " + event));
        server = StandInServer.start().serveFile("/agreement", "stubs/server-data/agreement.json")
                .serve("/service/sdk/config/home", AD_UNION_CONFIG)
                .serveFile("/api/config", "stubs/server-data/valretix_splash.json");
        AgreementFetcher.setUrl(server.url("/agreement"));
        HttpClient.setHost(server.url(""));
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        VigameStartActivity start = Robolectric.buildActivity(VigameStartActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().get();
        // Waits until ValreTix has requested its config before the splash is opened.
        waitFor(() -> !server.requests("/api/config").isEmpty());

        assertTrue(ADManager.getInstance().openAd("splash"));
        waitFor(() -> heard.contains("splash opened"));
        ViewGroup container = game.findViewById(R.id.splash_container);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // The first child of the ad view holds the rendered label text.
        assertEquals("GDT splash", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals("vtx_app", server.requests("/api/config").get(0).param("appId"));

        // A click must produce clicked and then closed, in exactly this order after opened.
        ad.performClick();
        waitFor(() -> heard.contains("splash closed"));
        assertEquals(Arrays.asList("splash opened", "splash clicked", "splash closed"), heard);
    }
}
