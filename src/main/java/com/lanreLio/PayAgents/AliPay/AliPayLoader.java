/*
 * Reads the Alipay app id and private key from the application's meta-data in init, then builds an
 * app-pay order from those static fields on each pay call. pay builds the order on the caller's
 * thread, runs the blocking PayTask on a new thread and maps Alipay's resultStatus to success,
 * cancel or failure on the UI thread. Without an earlier init, orders carry an empty app id.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.libVigame.VigameLog;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The shell's door to the Alipay SDK: builds an app-pay order and hands it to {@link PayTask}.
 * The app id and the RSA2 private key that signs the order are the application's meta-data ALIPAY_APPID and
 * ALIPAY_PRIVATE_KEY; without a key the order goes unsigned and Alipay refuses it.
 */
public class AliPayLoader {

    private static final String TAG = "AliPayLoader";

    /**
     * Stay empty when init is skipped or the application has no meta-data bundle; a bundle without
     * a key resets it to "".
     */
    private static String sAppId = "";
    private static String sPrivateKey = "";

    public static boolean init(Activity activity) {
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                sAppId = meta.getString("ALIPAY_APPID", "");
                sPrivateKey = meta.getString("ALIPAY_PRIVATE_KEY", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            VigameLog.i(TAG, "no application info: " + e);
        }
        // Always reports success, even with no app id or key, so a missing config shows only when
        // Alipay answers the order.
        return true;
    }

    /* payPrice in cents. PayTask blocks, so it runs on a worker thread; the result comes back on the UI thread. */
    public static void pay(final Activity activity, int payId, int payPrice, String subject, String body,
                           String tradeId, final AliPayCallback callback) {
        final String orderInfo;
        try {
            // Building runs on the caller's thread; a failure here, such as a key that won't
            // decode, reaches onPayFail at once on that same thread, not by way of runOnUiThread.
            orderInfo = buildOrder(payPrice, subject, body, tradeId);
        } catch (Exception e) {
            callback.onPayFail(e.toString());
            return;
        }
        VigameLog.i(TAG, "pay " + payId + ": " + orderInfo);
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, which is why it runs on this thread; the
            // second argument is Alipay's show-loading flag.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final String status = result.get("resultStatus");
            final String memo = result.get("memo");
            activity.runOnUiThread(() -> {
                // 9000 means paid and passes Alipay's result text; 6001 means the user cancelled
                // and passes the memo; any other status, including a missing one, fails with
                // status and memo joined by a space.
                if ("9000".equals(status)) {
                    callback.onPaySuccess(result.get("result"));
                } else if ("6001".equals(status)) {
                    callback.onPayCancel(memo);
                } else {
                    callback.onPayFail(status + " " + memo);
                }
            });
        }, TAG).start();
    }

    private static String buildOrder(int payPrice, String subject, String body, String tradeId) throws Exception {
        JSONObject biz = new JSONObject()
                .put("out_trade_no", tradeId)
                .put("total_amount", String.format(Locale.US, "%.2f", payPrice / 100.0))
                .put("subject", subject)
                .put("body", body)
                .put("product_code", "QUICK_MSECURITY_PAY");
        // A TreeMap keeps the keys in ascending order, and both the signed text and the order
        // string are built in that order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", sAppId);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // Device local time, formatted without a time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        // One pass builds two strings: content joins raw values for signing, order joins
        // URL-encoded values for PayTask; the first pair has no leading "&".
        for (Map.Entry<String, String> p : params.entrySet()) {
            String sep = content.length() == 0 ? "" : "&";
            content.append(sep).append(p.getKey()).append('=').append(p.getValue());
            order.append(sep).append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        // The Base64 PKCS#8 key signs the raw content in UTF-8 with SHA256withRSA; the signature
        // is Base64-encoded, URL-encoded and appended last as sign, so it is not part of the
        // signed text.
        if (!sPrivateKey.isEmpty()) {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(sPrivateKey, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            order.append("&sign=").append(URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8"));
        }
        return order.toString();
    }
}
