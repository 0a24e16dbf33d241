package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.game.engine.GameActivity;
import com.norneVio.ADManager;
import com.lanreLio.PayAgents.AliPayAgent;
import com.lanreLio.PayAgents.M4399Agent;
import com.libVigame.VigameLoader;
import com.libVigame.VigameStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.m4399.operate.SingleOperateCenter;

import stub.server.StandInServer;
import unnamed.AgreementFetcher;
import unnamed.PayManager;
import unnamed.HttpClient;
import unnamed.PayParams;

/**
 * The README's example: plays the host's part (Android, the servers, the user and the game) and prints what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    /**
     * Prefixes each line so the example's output stands out in the test log.
     */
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
        server.serveFile("/service/sdk/config/home", "stubs/server-data/adunion_config.json");
        HttpClient.setHost(server.url(""));
        say("stand-in server at " + server.url("/"));

        VigameStartActivity start = Robolectric.buildActivity(VigameStartActivity.class).setup().get();
        say("launched " + start.getClass().getName());
        AlertDialog dialog = null;
        // Polls at most 750 rounds of 20 ms looper time plus 20 ms real sleep, about 15 s of wall
        // time, until a dialog appears.
        for (int i = 0; i < 750 && dialog == null; i++) {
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
        // Clicking the positive button stands in for the user agreeing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        say("user agreed");
        idle(200);

        // Under Robolectric, the launch is only recorded on the shadow, so the game activity has
        // to be built from that intent by hand.
        Intent next = shadowOf(start).getNextStartedActivity();
        say("start activity finishing: " + start.isFinishing());
        say("started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        say("game activity handed to the shell: " + (VigameLoader.mActivity == game));

        List<PayParams> payResults = new ArrayList<>();
        PayManager.getInstance().setPayResultListener(payResults::add);
        // Pays fee item 1 at 600 cents, then polls up to about 15 s for the listener to receive a
        // result.
        say("pay by Alipay, fee item 1 at 600 cents: " + PayManager.getInstance().pay(AliPayAgent.PAYTYPE, 1, 600));
        for (int i = 0; i < 750 && payResults.isEmpty(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        say("Alipay result: " + payResults);
        // Cleared so that the 4399 line shows only its own results.
        payResults.clear();
        say("pay by 4399 recharge, fee item 2 at 1999 cents: " + PayManager.getInstance().pay(M4399Agent.PAYTYPE, 2, 1999));
        idle(100);
        // Prints the order recorded by the 4399 operate center.
        say("4399 recharge asked for: " + SingleOperateCenter.getInstance().getLastOrder());
        say("4399 result: " + payResults);

        ADManager.getInstance().setListener((param, event) -> say("ad " + param.getPositionName() + ": " + event));
        say("AdUnion config requests: " + server.requests("/service/sdk/config/home"));
        // Each position is opened and given 100 rounds of 20 ms (2 s of looper time and 2 s of
        // real time). The last child of the content view is then reported as the view on top.
        for (String position : new String[]{"splash", "plaque", "banner", "msg"}) {
            say("open " + position + ": " + ADManager.getInstance().openAd(position));
            for (int i = 0; i < 100; i++) {
                idle(20);
                Thread.sleep(20);
            }
            View shown = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(
                    ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() - 1);
            say("on top of the game: " + shown.getClass().getSimpleName() + " " + shown.getWidth() + "x" + shown.getHeight());
            // The splash is left to run for 6 s of looper time; every other position is closed
            // explicitly.
            if (position.equals("splash")) {
                idle(6000);
            } else {
                ADManager.getInstance().closeAdPosition(position);
            }
        }
        // Prints the adType, source and cPosId query parameters of each stat request the server
        // received.
        for (StandInServer.Request stat : server.requests("/mobile_union/media.log")) {
            say("AdUnion stat: type " + stat.param("adType") + " " + stat.param("source") + " at " + stat.param("cPosId"));
        }
        server.stop();
    }
}
