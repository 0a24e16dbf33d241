/*
 * Payment agent backed by the 4399 operate-center SDK. init loads the fee data, enables second
 * payment on the shared PayManager, configures the SDK with the app key, app name and orientation,
 * and registers a recharge listener. pay converts the price to a whole amount, stores the order in
 * mPayParams and starts a recharge. The listener's notifyDeliverGoods reports the result for that
 * stored order and then clears it. Only one order can be pending: calling pay again before
 * delivery replaces the stored order.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.libVigame.VigameLoader;

import unnamed.FeeInfo;
import unnamed.PayManager;
import unnamed.PayParams;

public class M4399Agent extends BasePayAgent {
    private static final String TAG = "M4399Agent";
    public static final int PAYTYPE = 125;
    public static final int PAYATTR = 3;
    public static final String PAYFILE = "feedata_4399.xml";

    /**
     * This is passed to setOrientation: it is 1 when the screen is portrait and 0 otherwise.
     */
    private int isLandScape = 0;
    /**
     * This is the pending order, shared by pay and the SDK listener; it is null when no recharge
     * is waiting.
     */
    PayParams mPayParams = null;

    @Override
    public boolean init(final Activity activity) {

        // There is no isInited check, so each call registers the second-pay callback again and
        // initializes the SDK again.
        if (!initFeeInfo(activity))
        {
            return false;
        }

        //激活二次计费
        PayManager.getInstance().setSecondPay(2);	//二次计费参数
        // Repeat charges from PayManager come back to this agent through the callback below.
        PayManager.getInstance().setPaySecondCallback(new PayManager.PaySecondCallback() {
            @Override
            public void onPay(PayParams payParams){
                //二次计费使用新的订单参数
                PayParams secondParam = new PayParams();
                secondParam.setContext(payParams.getContext());
                secondParam.setPayId(payParams.getPayId());
                secondParam.setPayPrice(payParams.getPayPrice());
                secondParam.setPayDesc(payParams.getPayDesc());
                secondParam.setPayTimes(2);
                secondParam.setPayAgent(M4399Agent.this);
                // The fee item is used only as a gate: if none matches, the second charge is
                // skipped and no result is reported for it.
                FeeInfo.FeeItem feeItem = getFeeInfo().getFeeItem(payParams.getPayId(),payParams.getPayPrice());
                if (feeItem != null)
                {
                    // This uses the activity captured by init, not the activity that is current
                    // when the second payment happens.
                    M4399Agent.this.pay(activity, secondParam);
                }
            }
        });

        String gameName = Utils.getAppName();
        String appKey = mFeeInfo.getAppKey();

        if (!VigameLoader.isScreenPortrait()){
            isLandScape = 0;
        }else{
            isLandScape = 1;
        }

        new OperateCenterConfig
                .Builder(activity)
                .setDebugEnabled(true)
                .setOrientation(isLandScape)
                .setSupportExcess(true)
                .setGameKey(appKey)
                .setGameName(gameName)
                .build();
        SingleOperateCenter.getInstance().init(activity, new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public synchronized boolean notifyDeliverGoods(boolean success, RechargeOrder order) {
                if (mPayParams == null){
                    Log.d(TAG, "ERROR: mPayParams == null");
                    PayParams payParams = new PayParams();
                    payParams.setReason("购买失败");
                    payParams.setPayResult(1);
                    onPayFinish(payParams);
                    return false;
                }

                if (success) {
                    Log.d(TAG, "SUCCESS, [" + order + "]");
                    mPayParams.setReason("支付成功");
                    mPayParams.setPayResult(0);
                    onPayFinish(mPayParams);
                    mPayParams = null;
                    return true;
                } else {
                    Log.d(TAG, "ERROR");
                    mPayParams.setReason("购买失败");
                    mPayParams.setPayResult(1);
                    onPayFinish(mPayParams);
                    mPayParams = null;
                    return false;
                }
            }

            @Override
            public void onRechargeFinished(boolean success, String content) {
                Log.d(TAG, "Pay: [" + content+"]");
            }
        });
        onInitFinish();

        return true;
    }


    @Override
    public int getPayType() {
        return PAYTYPE;
    }


    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }


    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }


    @Override
    public void pay(Activity activity, final PayParams payParams) {
        // The price is divided by 100 and then truncated, e.g. 650 gives 6.5 and then "6", while
        // 99 gives 0.
        double amountDouble =  (payParams.getPayPrice() / 100.0);
        String amountString = String.valueOf((int)amountDouble);

        // Amounts outside 1 to 50000 return without calling onPayFinish, so no result is reported
        // for that order.
        if(((int)amountDouble < 1) || ((int)amountDouble > 50000))
        {
            return;
        }

        // The order must be stored before recharge starts, so that the listener can find it when
        // delivery is notified.
        mPayParams = payParams;
        SingleOperateCenter.getInstance().recharge(activity, amountString, payParams.getPayDesc());

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }


    @Override
    public void onDestroy(Activity activity) {
        // This releases the SDK singleton that init set up.
        SingleOperateCenter.getInstance().destroy();
    }
}
