/*
 * Drives the start activity under Robolectric against a local StandInServer that answers the
 * agreement fetch. Each test points AgreementFetcher, and where needed HttpClient, at the server
 * before building the activity. It then polls the main looper until the agreement dialog appears
 * and checks what the chosen button starts. The server field is stopped after each test unless the
 * test has already stopped it and cleared it.
 */
package com.libVigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.game.engine.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.server.StandInServer;
import unnamed.AgreementFetcher;
import unnamed.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class VigameStartActivityTest {

    private StandInServer server;

    @After
    public void tearDown() {
        // The field is null when a test stopped the server itself, so it is never stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        // Runs up to 750 rounds of idling the main looper and sleeping 20 ms, about 15 s of
        // sleeping, so a dialog posted from a background fetch callback gets shown; on timeout it
        // returns null and the caller's assertNotNull reports it.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void agreeStartsTheGameActivity() throws Exception {
        server = StandInServer.start().serveFile("/agreement", "stubs/server-data/agreement.json");
        AgreementFetcher.setUrl(server.url("/agreement"));
        HttpClient.setHost(server.url(""));
        VigameStartActivity activity = Robolectric.buildActivity(VigameStartActivity.class).setup().get();

        AlertDialog dialog = waitForDialog();
        assertNotNull("protocol dialog shown", dialog);
        // The agreement was fetched exactly once, and its answer is cached under the "config" key
        // of the agreement preferences.
        assertEquals(1, server.requests("/agreement").size());
        assertNotNull(activity.getSharedPreferences("vigame_agreement_data", 0).getString("config", null));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Moves the looper clock 200 ms ahead so work posted after the click, such as starting the
        // next activity, has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // Creating GameActivity from that intent must register it with VigameLoader.
        assertEquals(game, VigameLoader.mActivity);
    }

    @Test
    public void unreachableServerStillReachesTheDialog() throws Exception {
        // Starting and then stopping the server gives a URL on which connections are refused;
        // clearing the field keeps tearDown from stopping it again.
        server = StandInServer.start();
        String url = server.url("/agreement");
        server.stop();
        server = null;
        AgreementFetcher.setUrl(url);
        VigameStartActivity activity = Robolectric.buildActivity(VigameStartActivity.class).setup().get();

        assertNotNull("protocol dialog shown", waitForDialog());
        // With no answer from the server, nothing is cached.
        assertNull(activity.getSharedPreferences("vigame_agreement_data", 0).getString("config", null));
    }

    @Test
    public void declineModeOneGoesOnLikeAgree() throws Exception {
        // An inline body is served instead of the file; with decline_mode "1" the negative button
        // must start the game just as agreeing does.
        server = StandInServer.start().serve("/agreement", "{\"show\":1,\"decline_mode\":\"1\"}");
        AgreementFetcher.setUrl(server.url("/agreement"));
        VigameStartActivity activity = Robolectric.buildActivity(VigameStartActivity.class).setup().get();

        waitForDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }
}
