/*
 * Tests the ValreTix self-check window, a FloatValretixInfoView that CheckPlugin builds in test
 * mode and keeps in mInfoView. setUp clears the FloatWindowManager singleton and the plugin's view
 * so each test's init builds a new one, and serves the config from a StandInServer. The tests
 * check which activities the window shows over. They check that its log and cache panels list
 * config errors and a splash's platform events with times until cleared. They also check that
 * release mode builds no window. Background work is awaited by polling while idling the main
 * looper.
 */
package com.valretix.ads.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.libVigame.VigameStartActivity;
import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.checker.view.FloatValretixInfoView;
import com.valretix.core.RequestCallback;
import com.valretix.core.config.ConfigManager;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGSplashAd;
import com.valretix.room_gdt.platform.splash.GDTSplash;
import com.valretix.room_qys.platfom.splash.QYSSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.StandInServer;
import unnamed.FloatWindowManager;

@RunWith(RobolectricTestRunner.class)
public class CheckerWindowTest {

    /**
     * Matches the hh:mm:ss stamp and two spaces that start each line in the panels.
     */
    private static final String TIME = "\\d\\d:\\d\\d:\\d\\d  ";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // one window and one lifecycle manager per process: start each test's app afresh
        Field instance = FloatWindowManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Reset so awaitWindow waits for this test's view, not one left from a previous test.
        CheckPlugin.get().mInfoView = null;
        // Default config for init plus the UDID endpoint; showSplash swaps the config later.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_config.json")
                .serve("/api/udid/update", "{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Init results are ignored; the tests watch the plugin and the server instead.
     */
    private void init(ValretixAdsConfig.Mode mode) {
        ValretixAdsConfig.setMode(mode, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /** Waits (at most 5 s) for the SDK's self-check to have run, and runs what it posted. */
    private void awaitCheck() throws InterruptedException {
        // Stops once the window exists or at least two logs under the checker tag are written,
        // otherwise after 750 rounds of 20 ms; the extra 100 ms sleep and idle then run what the
        // check posted last.
        for (int i = 0; i < 750 && CheckPlugin.get().mInfoView == null
                && ShadowLog.getLogsForTag("ValretixAds_Checker").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the plugin's view, or null after 750 rounds of 20 ms without one.
     */
    private FloatValretixInfoView awaitWindow() throws InterruptedException {
        for (int i = 0; i < 750 && CheckPlugin.get().mInfoView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return CheckPlugin.get().mInfoView;
    }

    /**
     * Shown means both attached to a parent and VISIBLE.
     */
    private static boolean shown(View view) {
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Takes the first Button child of a panel as its clear button, and fails the test if the panel
     * has none.
     */
    private static Button clearButton(ViewGroup panel) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button) {
                return (Button) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no clear button");
    }

    @Test
    public void inTestModeTheWindowShowsOverTheLauncherOnly() throws Exception {
        init(ValretixAdsConfig.Mode.MODE_TEST);
        FloatValretixInfoView view = awaitWindow();
        assertNotNull(view);

        ActivityController<VigameStartActivity> launcher = Robolectric.buildActivity(VigameStartActivity.class).setup();
        // Over the resumed launcher the window is shown.
        assertTrue(shown(view));

        launcher.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Resuming another activity hides it; resuming the launcher again shows it.
        assertFalse(shown(view));

        other.pause();
        launcher.resume();
        assertTrue(shown(view));
    }

    /** Loads a splash through MGAds whose first platform (QYS) fails and whose next (GDT) shows. */
    private void showSplash() throws InterruptedException {
        // Later config fetches get the splash config for vtx_splash_next.
        server.serveFile("/api/config", "stubs/server-data/valretix_splash.json");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        // Only onShow and onFailed record events, so the loop below ends at the first of them; a
        // lone show means QYSSplash's failure never reached the caller and GDTSplash showed.
        MGAds.creator().splashObtain(activity, "vtx_splash_next", container, null, new MGSplashAd.SplashCallback() {
            public void onReady() {
            }

            public void onShow() {
                events.add("show");
            }

            public void onClick() {
            }

            public void onClose() {
            }

            public void onTick(long millisUntilFinished) {
            }

            public void onFailed(int code, String message) {
                events.add("failed " + code);
            }

            public void onSkip() {
            }
        }).loadAndShow();
        for (int i = 0; i < 750 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void theWindowListsConfigErrorsAndTheSplashPlatformsCacheEventsWithTheirTimesTillCleared() throws Exception {
        init(ValretixAdsConfig.Mode.MODE_TEST);
        FloatValretixInfoView view = awaitWindow();

        showSplash();
        // The next config fetch answers with ret 3002, so loadConfig(1) ends in an error that the
        // window logs.
        server.serve("/api/config", "{\"ret\":3002,\"msg\":\"app closed\"}");
        final CountDownLatch answered = new CountDownLatch(1);
        ConfigManager.get().loadConfig(1, new RequestCallback() {
            @Override
            public void onComplete(Object... result) {
                answered.countDown();
            }

            @Override
            public void onError(int code, String message) {
                answered.countDown();
            }
        });
        // Either callback counts; the test only needs the request answered within 5 s.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // The log panel holds exactly one line: the type 1 config error with code 3002.
        assertTrue(view.mLogView.tvInfo.getText().toString(),
                view.mLogView.tvInfo.getText().toString().matches(TIME + "\\[type=1\\] config \\S+: 3002\n"));
        // the load, ready and failure of QYS (it tells it is ready before it fetches), then GDT's load and ready
        String qys = TIME + QYSSplash.class.getName() + "@\\w+ ";
        // Each cache line names the platform object as ClassName@hash, matched with \w+ because
        // the hash differs between runs.
        String gdt = TIME + GDTSplash.class.getName() + "@\\w+ ";
        // The cache panel must hold exactly these five lines in order; the message argument shows
        // the actual text on failure.
        assertTrue(view.mCacheView.tvInfo.getText().toString(), view.mCacheView.tvInfo.getText().toString().matches(
                qys + "\u52a0\u8f7d\n" + qys + "\u5c31\u7eea\n" + qys + "\u5931\u8d25: .+\n"
                        + gdt + "\u52a0\u8f7d\n" + gdt + "\u5c31\u7eea\n"));

        // Clicking each panel's clear button empties its text.
        clearButton(view.mLogView).performClick();
        clearButton(view.mCacheView).performClick();
        assertEquals("", view.mLogView.tvInfo.getText().toString());
        assertEquals("", view.mCacheView.tvInfo.getText().toString());
        // the log's entries are gone too, not only their text
        CheckPlugin.get().reportConfigError("closed", 5005, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.mLogView.tvInfo.getText().toString().matches(TIME + "\\[type=4\\] config closed: 5005\n"));
    }

    @Test
    public void inReleaseModeNoWindowIsBuilt() throws Exception {
        // Release mode still runs the self-check, so awaitCheck waits for its logs rather than for
        // a window.
        init(ValretixAdsConfig.Mode.MODE_RELEASE);
        awaitCheck();
        Robolectric.buildActivity(VigameStartActivity.class).setup();
        // Even with the launcher resumed, mInfoView stays null.
        assertNull(CheckPlugin.get().mInfoView);
    }
}
