/*
 * Runs the pay agents against a local server after start-up and checks the PayParams each payment
 * reports. startTheGame points the agreement fetcher and the HTTP client at the server, waits for
 * the start activity's agreement dialog and accepts it. It then builds the game activity from the
 * Intent that follows and registers a listener that collects every result into results.
 * waitForResult polls for a result and requires exactly one. Payments go through PayManager.pay
 * with a pay type, a fee item id and a price.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.game.engine.GameActivity;
import com.libVigame.VigameStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;
import stub.server.StandInServer;
import unnamed.AgreementFetcher;
import unnamed.HttpClient;
import unnamed.PayManager;
import unnamed.PayParams;

/* From the start: launcher, agree, the game's activity; the pay manager then holds the agents of its pay config. */
@RunWith(RobolectricTestRunner.class)
public class PayAgentsTest {

    private StandInServer server;
    private GameActivity game;
    private final List<PayParams> results = new ArrayList<>();

    @Before
    public void startTheGame() throws Exception {
        server = StandInServer.start().serveFile("/agreement", "stubs/server-data/agreement.json");
        AgreementFetcher.setUrl(server.url("/agreement"));
        // Both URLs are set before the start activity is built, since that activity leads to the
        // agreement dialog.
        HttpClient.setHost(server.url(""));
        VigameStartActivity start = Robolectric.buildActivity(VigameStartActivity.class).setup().get();
        AlertDialog dialog = null;
        // Polls up to 750 rounds of 20 ms for the dialog; if none shows, the click below fails on
        // a null dialog.
        for (int i = 0; i < 750 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            Thread.sleep(20);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 200 ms of looper time lets the accept click start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(start).getNextStartedActivity();
        game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // The listener is set after start-up, so results holds only results from each test's own
        // payments.
        PayManager.getInstance().setPayResultListener(results::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PayParams waitForResult() throws InterruptedException {
        for (int i = 0; i < 750 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A second report for the same payment fails the test.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void aliPayHandsTheFeeItemToAlipayAndReportsItUnpaid() throws Exception {
        assertTrue(PayManager.getInstance().getPayAgent(AliPayAgent.PAYTYPE).isInited());

        // pay returns true even when the agent then reports an error, as the unknown-item test
        // shows; the outcome arrives through the listener.
        assertTrue(PayManager.getInstance().pay(AliPayAgent.PAYTYPE, 1, 600));
        PayParams result = waitForResult();
        assertEquals("ali_1", result.getPayCode());
        assertEquals("Vigame-60 gems", result.getPayDesc());
        // Either result 1 or 2 is accepted, and a reason must be set.
        assertTrue("failed or cancelled: " + result, result.getPayResult() == 1 || result.getPayResult() == 2);
        assertNotNull(result.getReason());
    }

    @Test
    public void aliPayBeforeInitReportsNotInited() {
        PayParams payParams = new PayParams();
        payParams.setPayId(1);
        payParams.setPayPrice(600);
        // Calling pay on a fresh agent, outside PayManager, still reports through the same
        // listener, and does so at once: the check runs without waiting.
        new AliPayAgent().pay(game, payParams);
        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getPayResult());
    }

    @Test
    public void aliPayForAnUnknownFeeItemReportsItsError() {
        // Fee item 99 is unknown to the agent; its -3 result arrives synchronously and has no pay
        // code.
        assertTrue(PayManager.getInstance().pay(AliPayAgent.PAYTYPE, 99, 600));
        assertEquals(1, results.size());
        assertEquals(-3, results.get(0).getPayResult());
        assertEquals(null, results.get(0).getPayCode());
    }

    @Test
    public void m4399RechargeAsksForThePriceInYuanAndComesBackUnpaid() throws Exception {
        String feeKey = PayManager.getInstance().getPayAgent(M4399Agent.PAYTYPE).getFeeInfo().getAppKey();
        // The agent's fee app key and the operate center's game key must agree.
        assertEquals(feeKey, SingleOperateCenter.getInstance().getConfig().gameKey);

        assertTrue(PayManager.getInstance().pay(M4399Agent.PAYTYPE, 1, 600));
        PayParams result = waitForResult();
        RechargeOrder order = SingleOperateCenter.getInstance().getLastOrder();
        // The order amount is the price divided by 100 and truncated: 600 gives 6, and in the next
        // test 1999 gives 19.
        assertEquals("6", order.amount);
        assertEquals("60 gems", order.desc);
        assertEquals("m4399_1", result.getPayCode());
        assertEquals(1, result.getPayResult());
    }

    @Test
    public void m4399DeliveredRechargeReportsSuccess() throws Exception {
        // Marks the next recharge as delivered, so this payment ends with result 0 rather than the
        // 1 seen in the previous test.
        SingleOperateCenter.payNextRecharge();
        assertTrue(PayManager.getInstance().pay(M4399Agent.PAYTYPE, 2, 1999));
        PayParams result = waitForResult();
        assertEquals("19", SingleOperateCenter.getInstance().getLastOrder().amount);
        assertEquals(0, result.getPayResult());
    }
}
