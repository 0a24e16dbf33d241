// Stand-in for the Alipay SDK's PayTask (billing is not rebuilt): payments end unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt, and the served SDK would call Alipay's
 * servers): a payment ends unpaid. An order without an app id fails; any other is cancelled, as when the
 * user leaves the cashier without paying.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.contains("app_id=&") || !orderInfo.contains("app_id=")) {
            result.put("resultStatus", "4000");
            result.put("memo", "order has no app_id");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "user cancelled");
        }
        result.put("result", "");
        return result;
    }
}
