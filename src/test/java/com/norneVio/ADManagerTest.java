/*
 * Drives the shell end to end under Robolectric. Each test starts a StandInServer that serves the
 * agreement and the AdUnion config, launches VigameStartActivity and accepts its agreement dialog.
 * It then builds the GameActivity the launcher started and opens ad positions through ADManager. A
 * listener set in setUp records each position event as "name event" in heard. The tests assert on
 * that sequence and on the views added to the activity's content frame. Background work is awaited
 * by polling with waitFor, while timed behaviour is driven by advancing the main looper's clock
 * with idleFor.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.game.engine.GameActivity;
import com.idreamsky.ad.lib.R;
import com.libVigame.VigameStartActivity;
import com.norneVio.ADAgents.AD4399API;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;
import unnamed.AgreementFetcher;
import unnamed.HttpClient;

/** The shell's ad positions, from the start: launcher, agree, game activity, ad manager. */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    /**
     * Path the shell requests its AdUnion config from; tests count requests to it, and one test
     * serves an error body on it.
     */
    private static final String CONFIG_PATH = "/service/sdk/config/home";

    private StandInServer server;
    private GameActivity game;
    private ViewGroup content;
    /**
     * Filled by the ADManager listener in callback order; JUnit builds a new test instance per
     * test, so each test starts with it empty.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the static AD4399API instance by reflection so no instance left from an earlier
        // test is reused in this one.
        Field instance = AD4399API.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Set anew before each test so events from the shared ADManager land in this test's heard
        // list.
        ADManager.getInstance().setListener((param, event) -> heard.add(param.getPositionName() + " " + event));
    }

    @After
    public void tearDown() {
        // Every test calls start, which assigns server, so it is stopped here after each one.
        server.stop();
    }

    /**
     * Polls condition up to 750 times, 20 ms apart (about 15 s), idling the main looper each round
     * so posted callbacks run; on timeout it returns quietly and leaves the next assertion to
     * fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shippedConfig() throws Exception {
        // Reads the AdUnion config the tests serve by default, relative to the working directory;
        // tests edit it with String.replace, so replaced text must match the file's spacing
        // exactly.
        return new String(Files.readAllBytes(Paths.get("stubs/server-data/adunion_config.json")), "UTF-8");
    }

    /** Launches the app with the stand-in serving this AdUnion config and agrees; the game activity starts. */
    private void start(String adUnionConfig) throws Exception {
        start(adUnionConfig, true);
    }

    /**
     * With visible false the GameActivity is only created and started, not resumed or made
     * visible; the three-second splash test relies on this.
     */
    private void start(String adUnionConfig, boolean visible) throws Exception {
        server = StandInServer.start().serveFile("/agreement", "stubs/server-data/agreement.json")
                .serve(CONFIG_PATH, adUnionConfig);
        // The agreement fetcher and the shell's HTTP client are pointed at the server before the
        // launcher is built, so its requests reach the server.
        AgreementFetcher.setUrl(server.url("/agreement"));
        HttpClient.setHost(server.url(""));
        VigameStartActivity start = Robolectric.buildActivity(VigameStartActivity.class).setup().get();
        // Waits for the agreement dialog, then accepts it with its positive button.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets 200 ms of main-looper time pass so the launcher can start the next activity after
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Builds GameActivity from the intent the launcher actually started, so it runs with that
        // intent.
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, shadowOf(start).getNextStartedActivity());
        game = visible ? controller.setup().get() : controller.create().start().get();
        content = game.findViewById(android.R.id.content);
    }

    /**
     * Most recently added child of the content frame, where ad views are expected to be appended.
     */
    private View lastShown() {
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void theSplashShowsInItsLayoutAndAClickClosesIt() throws Exception {
        start(shippedConfig());

        // The splash layout is present right after openAd returns true, before the opened event is
        // heard.
        assertTrue(ADManager.getInstance().openAd("splash"));
        assertNotNull(game.findViewById(R.id.ad4399_splash_layout));
        waitFor(() -> heard.contains("splash opened"));
        ViewGroup container = game.findViewById(R.id.splash_container);
        // The ad view sits inside the splash container as its only child.
        assertEquals(1, container.getChildCount());

        container.getChildAt(0).performClick();
        waitFor(() -> heard.contains("splash closed"));
        // Full event order: the click is reported before close, and nothing else was heard.
        assertEquals(Arrays.asList("splash opened", "splash clicked", "splash closed"), heard);
        assertNull(game.findViewById(R.id.ad4399_splash_layout));
        // Opening and closing the splash caused no second config request.
        assertEquals(1, server.requests(CONFIG_PATH).size());
    }

    @Test
    public void aSplashThatFailsToLoadCloses() throws Exception {
        // Blanks the two channel app ids so the splash has nothing it can load.
        start(shippedConfig().replace("\"channelAppId\": \"gdt_app_1\"", "\"channelAppId\": \"\"")
                .replace("\"channelAppId\": \"tt_app_1\"", "\"channelAppId\": \"\""));

        ADManager.getInstance().openAd("splash");
        waitFor(() -> heard.contains("splash closed"));
        // A failed open still ends in closed, and the splash layout is removed.
        assertEquals(Arrays.asList("splash openFailed", "splash closed"), heard);
        assertNull(game.findViewById(R.id.ad4399_splash_layout));
    }

    @Test
    public void aSplashNotShownWithinThreeSecondsCloses() throws Exception {
        start(shippedConfig(), false);

        ADManager.getInstance().openAd("splash");
        // The splash view is added, but since the activity was never resumed no event has been
        // heard yet.
        waitFor(() -> ((ViewGroup) game.findViewById(R.id.splash_container)).getChildCount() == 1);
        assertEquals(Collections.emptyList(), heard);
        // Advancing the looper clock three seconds closes the unshown splash with only a closed
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonList("splash closed"), heard);
        assertNull(game.findViewById(R.id.ad4399_splash_layout));
    }

    @Test
    public void plaqueBannerAndMsgShowInTheirPlacesAfterTheQueuedInit() throws Exception {
        start(shippedConfig());

        // asked before AdUnion's init has finished: queued, then run when it succeeds
        ADManager.getInstance().openAd("plaque");
        // Nothing is heard synchronously, since openAd only queues the request.
        assertEquals(Collections.emptyList(), heard);
        waitFor(() -> heard.contains("plaque opened"));
        assertEquals(Arrays.asList("plaque loaded", "plaque opened"), heard);
        FrameLayout plaque = (FrameLayout) lastShown();
        // The plaque frame holds two children; the second is clicked as its close control.
        assertEquals(2, plaque.getChildCount());
        plaque.getChildAt(1).performClick();
        // Close is reported synchronously on click, and the frame is detached from its parent.
        assertTrue(heard.contains("plaque closed"));
        assertTrue(plaque.getParent() == null);

        ADManager.getInstance().openAd("banner");
        waitFor(() -> heard.contains("banner opened"));
        View banner = lastShown();
        assertNotNull(banner.findViewById(R.id.msg_container));
        assertEquals(1, ((ViewGroup) banner.findViewById(R.id.msg_container)).getChildCount());
        // Advancing 30 s of looper time refreshes the banner, replacing its view with a new one
        // and detaching the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> lastShown() != banner);
        View refreshed = lastShown();
        assertNotSame(banner, refreshed);
        assertNull(banner.getParent());
        // Closing the position removes the current banner and stops refreshing, so another 31 s
        // adds no view.
        ADManager.getInstance().closeAdPosition("banner");
        assertNull(refreshed.getParent());
        int shown = content.getChildCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(shown, content.getChildCount());

        ADManager.getInstance().openAd("msg");
        waitFor(() -> heard.contains("msg opened"));
        View msg = lastShown();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msg.getLayoutParams();
        // The msg view is placed with explicit margins and size: left 40, top 200, 640 wide, 480
        // high.
        assertEquals(Arrays.asList(40, 200, 640, 480),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        // The close image is a direct child of the msg view.
        assertSame(msg, game.findViewById(R.id.img_close).getParent());
        msg.findViewById(R.id.img_close).performClick();
        assertTrue(heard.contains("msg closed"));
        assertNull(msg.getParent());
    }

    @Test
    public void aPlaqueClosedWhileLoadingIsNotOpenedWhenItLoads() throws Exception {
        start(shippedConfig());
        int before = content.getChildCount();

        // closed before AdUnion's queued init has finished and the plaque has loaded
        ADManager.getInstance().openAd("plaque");
        // Closed right after queuing, so closed is heard before loaded.
        ADManager.getInstance().closeAdPosition("plaque");
        waitFor(() -> heard.contains("plaque loaded"));
        // An extra 500 ms gives any deferred show a chance to run; the content child count must
        // stay as before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList("plaque closed", "plaque loaded"), heard);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void anInitFailureReportsTheRequestFailed() throws Exception {
        // Serves an error-code body on the config path so AdUnion init fails.
        start("{\"code\":40001,\"message\":\"app not found\",\"data\":null}");
        // Waits for the config request so the init has been attempted before the plaque is asked
        // for.
        waitFor(() -> server.requests(CONFIG_PATH).size() == 1);

        ADManager.getInstance().openAd("plaque");
        waitFor(() -> !heard.isEmpty());
        // Only loadFailed is heard (no closed), and content keeps its one existing child.
        assertEquals(Collections.singletonList("plaque loadFailed"), heard);
        assertEquals(1, content.getChildCount());
    }
}
