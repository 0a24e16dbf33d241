/*
 * Sends a payment through the Alipay loader and reports its outcome on the order's params. init
 * loads the fee data and then initializes the loader, and marks the agent ready only when both
 * succeed. pay looks up the fee item for the order's id and price, writes the pay code and
 * description onto the params, and hands the order to the loader. Every early exit in pay, and
 * each loader callback, sets a result code and calls onPayFinish.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.PayAgents.AliPay.AliPayCallback;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;

import unnamed.FeeInfo;
import unnamed.PayParams;

public class AliPayAgent extends BasePayAgent {
    private static final String TAG = "AliPayAgent";
    public static final int PAYTYPE = 10;
    public static final int PAYATTR = 2;	//支付宝支付
    public static final String PAYFILE = "feedata_ali.xml";

    @Override
    public boolean init(Activity activity) {
        // A repeated init returns true without reloading fee data or initializing the loader
        // again.
        if(isInited()) {
            return true;
        }

        //初始化计费参数
        if (!initFeeInfo(activity)) {
            return false;
        }

        //初始化支付宝平台
        if (!AliPayLoader.init(activity)) {
            return false;
        }

        // This is reached only after both steps succeed, so a failed fee load or loader init
        // leaves the agent uninitialized, and a later pay tries init again.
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
        //如果还没初始化 - 失败
        if (!isInited()) {
            // init is retried here, but this order still fails with -2, so the caller must pay
            // again once init has succeeded.
            init(activity);
            payParams.setPayResult(-2);
            onPayFinish(payParams);
            return;
        }

        //获得订单参数
        int payId = payParams.getPayId();
        int payPrice = payParams.getPayPrice();

        //获得计费参数
        FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payPrice);
        if (feeItem == null) {
            payParams.setPayResult(-3);
            onPayFinish(payParams);
            return;
        }

        String payCode = feeItem.getCode();
        // This joins the app name and the item description with a hyphen, e.g. "MyGame" and "100
        // Coins" give "MyGame-100 Coins".
        String payDesc = Utils.getAppName() + "-" + feeItem.getDesc();

        payParams.setPayCode(payCode);
        payParams.setPayDesc(payDesc);

        //调用支付宝支付
        AliPayLoader.pay(activity, payId, payPrice, payDesc, payDesc, payParams.getTradeId(), new AliPayCallback() {
            @Override
            public void onPaySuccess(String content) {
                payParams.setReason(content);
                payParams.setPayResult(0);
                onPayFinish(payParams);
            }

            @Override
            public void onPayFail(String content) {
                payParams.setReason(content);
                payParams.setPayResult(1);
                onPayFinish(payParams);
            }

            @Override
            public void onPayCancel(String content) {
                payParams.setReason(content);
                payParams.setPayResult(2);
                onPayFinish(payParams);
            }
        });
    }
}
