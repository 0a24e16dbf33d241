// Stand-in for the 4399 single-player operate SDK's recharge center (cn.m4399.operate, not served). Billing is
// not rebuilt: every recharge answers unpaid (notifyDeliverGoods(false, order), then onRechargeFinished(false, ..))
// on the UI thread; only a test's own call to payNextRecharge() makes the next one deliver.
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {

    public interface SingleRechargeListener {
        boolean notifyDeliverGoods(boolean success, RechargeOrder order);

        void onRechargeFinished(boolean success, String content);
    }

    private static final SingleOperateCenter sInstance = new SingleOperateCenter();
    private static boolean sPayNext;

    private OperateCenterConfig config;
    private SingleRechargeListener listener;
    private RechargeOrder lastOrder;

    public static SingleOperateCenter getInstance() {
        return sInstance;
    }

    /** For tests only: the next recharge is paid. */
    public static void payNextRecharge() {
        sPayNext = true;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        this.config = OperateCenterConfig.sCurrent;
        this.listener = listener;
    }

    public OperateCenterConfig getConfig() {
        return config;
    }

    public RechargeOrder getLastOrder() {
        return lastOrder;
    }

    public void recharge(Activity activity, String amount, String desc) {
        final SingleRechargeListener l = listener;
        if (l == null) {
            return;
        }
        final RechargeOrder order = new RechargeOrder(config == null ? null : config.gameKey, amount, desc);
        lastOrder = order;
        final boolean paid = sPayNext;
        sPayNext = false;
        activity.runOnUiThread(() -> {
            l.notifyDeliverGoods(paid, order);
            l.onRechargeFinished(paid, paid ? "paid" : "cancelled");
        });
    }

    public void destroy() {
        listener = null;
    }
}
