/*
 * Posted when the express native ad is missing. It logs an error and, if an interaction callback
 * is set, reports a render failure with code 1003 and the same message.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;

class NullAdRunnable implements Runnable {
    final ExpressTTNativeAdInstance outer;

    NullAdRunnable(ExpressTTNativeAdInstance outerP) {
        outer = outerP;
    }

    @Override
    public void run() {
        LogUtil.e("ValretixAds_ExpressTTNativeAdInstance", "[TouTiao] express native ad is null.");
        if (outer.interactCallback != null) {
            outer.interactCallback.onRenderFailed(1003, "[TouTiao] express native ad is null.");
        }
    }
}
