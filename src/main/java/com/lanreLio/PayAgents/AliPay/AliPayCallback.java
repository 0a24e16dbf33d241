package com.lanreLio.PayAgents.AliPay;

/**
 * The result of one Alipay payment, given on the UI thread.
 */
public interface AliPayCallback {

    /**
     * content is the result string on success, the memo on cancel, and status with memo or an
     * error text on failure.
     */
    void onPaySuccess(String content);

    void onPayFail(String content);

    void onPayCancel(String content);
}
