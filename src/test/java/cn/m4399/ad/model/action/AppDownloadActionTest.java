/*
 * Follows a download ad's action from the click to the install Intent, with the default network
 * and with Wi-Fi. setUp resets the download bookkeeping and the FileProvider cache, serves a
 * 30000-byte package from the harness server, loads a video unit and takes its material;
 * onAdAction on that material starts the flow. Without Wi-Fi the action shows a
 * NetworkConfirmDialog and requests nothing until the dialog is confirmed, either by its sure
 * button or by a connectivity broadcast once Wi-Fi is up. On Wi-Fi no dialog appears. While the
 * dialog is up, one extra connectivity receiver is registered, and it must be gone once the
 * activity is destroyed.
 */
package cn.m4399.ad.model.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;

import cn.m4399.ad.M4399AdHarness;
import cn.m4399.ad.R;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.control.ui.NetworkConfirmDialog;
import cn.m4399.ad.model.material.VideoMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadActionTest {
    private M4399AdHarness harness;
    private VideoMaterial material;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Download state is static, so it is cleared before each test and no entry from an earlier
        // test carries over.
        AppDownloadAction.clearDownloading();
        // FileProvider keeps the roots it found statically; each Robolectric test has a new data dir
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        harness = new M4399AdHarness("m4399_video_ad.json");
        // The body is 30000 zero bytes; the tests check only the request count and the install
        // Intent, not the content.
        harness.server.serve("/m4399/game.apk", 200, new byte[30000], "application/vnd.android.package-archive");
        // System.nanoTime() gives each test a different unit id.
        harness.loadVideo("unit-download-" + System.nanoTime());
        material = ((AbsRewardedVideoAd) harness.loaded).getMaterial();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * The download completes on its own time, so this polls up to 750 rounds of 20 ms, about 15
     * seconds. Each round idles the main looper so posted callbacks run, then looks for an
     * activity started from the application. It returns null on time-out, and assertInstalls then
     * fails on it.
     */
    private Intent awaitInstall() throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void assertInstalls(Intent install) {
        assertNotNull("install started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI, checked only by its authority, not by its path.
        assertEquals("com.libVigame.FileProvider", install.getData().getAuthority());
    }

    @Test
    public void onMobileDataAsksFirstThenDownloadsAndInstalls() throws Exception {
        material.onAdAction(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkConfirmDialog);
        // Before confirmation the package has not been requested at all.
        assertTrue(harness.server.requests("/m4399/game.apk").isEmpty());

        dialog.findViewById(R.id.m4399ad_id_alert_sure).performClick();
        assertFalse(dialog.isShowing());
        assertInstalls(awaitInstall());
        // Exactly one request was made, so confirming leads to a single download.
        assertEquals(1, harness.server.requests("/m4399/game.apk").size());
    }

    private void switchToWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes Wi-Fi the connected active network on the shadow ConnectivityManager. Tests that
        // don't call this keep Robolectric's default network, and on that network the action asks
        // first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiComingUpConfirmsTheDialog() throws Exception {
        material.onAdAction(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        switchToWifi();
        // Changing the network alone is not enough: the broadcast is what reaches the dialog's
        // receiver, and idling delivers it on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertInstalls(awaitInstall());
    }

    @Test
    public void destroyingTheActivityWhileAskingUnregistersTheNetworkReceiver() throws Exception {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Counts receivers before acting, so the check holds however many other receivers are
        // registered.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        material.onAdAction(controller.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Asking registers exactly one more receiver for the connectivity action.
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size());

        controller.pause().stop().destroy();
        // as ActivityThread does on destroy: the activity's leaked windows (the dialog) are removed
        WindowManagerGlobal.getInstance().closeAll(controller.get().getActivityToken(), "Activity", "destroy");
        shadowOf(Looper.getMainLooper()).idle();
        // After the window is closed and the looper has idled, the count is back where it started.
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size());
    }

    @Test
    public void onWifiDownloadsWithoutAsking() throws Exception {
        switchToWifi();
        material.onAdAction(activity);
        // Robolectric clears the latest-dialog record between tests, so null here means no dialog
        // was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertInstalls(awaitInstall());
    }
}
