/*
 * Loads a splash ad into a fresh container with AdUnionSplash for positions whose networks are
 * listed in order. It checks the listener events, the view placed in the container and the stats
 * requests. loadSplash builds the config, starts the server, inits AdUnion and starts the load,
 * then waits for the first event. Each test then checks which network showed, or that all of them
 * failed.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdUnionSplashTest {

    private StandInServer server;
    /**
     * Listener events in arrival order, kept from the wait in loadSplash through the later checks.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The view the splash is placed in; the tests read its first child as the shown ad.
     */
    private FrameLayout container;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void loadSplash(String posId, String... positions) throws Exception {
        // For example, loadSplash("sp_first", a, b) serves adInfo {"2":{"sp_first":[a,b]}}, so the
        // networks are tried in that order.
        server = server(config("{\"2\":{\"" + posId + "\":[" + String.join(",", positions) + "]}}"));
        assertEquals(Collections.singletonList("ok"), init("au_app_1001"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        new AdUnionSplash().loadSplashAd(activity, container, posId, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                heard.add("exposure");
            }

            @Override
            public void onSplashDismissed() {
                heard.add("dismissed");
            }

            @Override
            public void onSplashLoadFailed(String message) {
                heard.add("failed: " + message);
            }

            @Override
            public void onSplashClicked() {
                heard.add("clicked");
            }
        });
        // Returns on the first event: exposure when some network shows, otherwise the failure.
        waitFor(() -> !heard.isEmpty());
    }

    @Test
    public void theFirstNetworkShowsAndReportsExposureClickDismissAndStats() throws Exception {
        loadSplash("sp_first", position("1", "gdt_splash_1"), position("5", "tt_splash_1"));

        assertEquals(Collections.singletonList("exposure"), heard);
        assertEquals("GDT splash", word(container.getChildAt(0)));
        container.getChildAt(0).performClick();
        // Advances the looper clock 6 s so the dismissed event that follows the click is delivered
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("exposure", "clicked", "dismissed"), heard);

        waitFor(() -> statSources(server).size() >= 3);
        List<String> sources = statSources(server);
        Collections.sort(sources);
        assertEquals(Arrays.asList("click", "req", "show"), sources);
        // The first stats request carries the app, the ad type, the channel and both position ids
        // of the network that showed.
        StandInServer.Request stat = server.requests(AdUnionTestSupport.STATS_PATH).get(0);
        assertEquals("au_app_1001", stat.param("appId"));
        assertEquals("2", stat.param("adType"));
        assertEquals("1", stat.param("channel"));
        assertEquals("sp_first", stat.param("posId"));
        assertEquals("gdt_splash_1", stat.param("cPosId"));
    }

    @Test
    public void aFailingNetworkFallsBackToTheNext() throws Exception {
        // An empty channel position id makes the first network fail, so the second one shows.
        loadSplash("sp_fallback", position("1", ""), position("5", "tt_splash_1"));

        assertEquals(Collections.singletonList("exposure"), heard);
        assertEquals("Toutiao splash", word(container.getChildAt(0)));
        waitFor(() -> statSources(server).size() >= 3);
        List<String> sources = statSources(server);
        Collections.sort(sources);
        // One "req" for each network tried, and a "show" only for the second.
        assertEquals(Arrays.asList("req", "req", "show"), sources);
    }

    @Test
    public void whenAllNetworksFailTheLoadFails() throws Exception {
        // Both ids are empty, so every network fails.
        loadSplash("sp_none", position("1", ""), position("5", ""));

        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: ") && heard.get(0).contains("codeId is empty"));
        // A failed load adds nothing to the container.
        assertEquals(0, container.getChildCount());
    }
}
