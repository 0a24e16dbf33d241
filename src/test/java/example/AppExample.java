package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.game.engine.GameActivity;
import com.libVigame.VigameLoader;
import com.libVigame.VigameStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.server.StandInServer;
import unnamed.AgreementFetcher;

/**
 * The README's example: plays the host's part (Android, the servers, the user and the game) and prints what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start().serveFile("/agreement", "stubs/server-data/agreement.json");
        AgreementFetcher.setUrl(server.url("/agreement"));
        say("stand-in server at " + server.url("/"));

        VigameStartActivity start = Robolectric.buildActivity(VigameStartActivity.class).setup().get();
        say("launched " + start.getClass().getName());
        AlertDialog dialog = null;
        for (int i = 0; i < 250 && dialog == null; i++) {
            idle(20);
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            Thread.sleep(20);
        }
        say("agreement config requests: " + server.requests("/agreement"));
        if (dialog == null) {
            say("no protocol dialog shown");
            return;
        }
        say("protocol dialog shown: " + shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        say("user agreed");
        idle(200);

        Intent next = shadowOf(start).getNextStartedActivity();
        say("start activity finishing: " + start.isFinishing());
        say("started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        say("game activity handed to the shell: " + (VigameLoader.mActivity == game));
        server.stop();
    }
}
