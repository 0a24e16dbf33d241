/*
 * Load callback for a Toutiao express interstitial. An error logs its code and message, sets
 * statusCode to 4 and, if a listener is set, reports INTERNAL_ERROR with both in the text. A null
 * or empty answer takes the same path as code -1. Otherwise only the first ad is kept: it gets the
 * interstitial's listeners through bindAdListener, the start time is stamped, and render is
 * called.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial;

import java.util.List;

/**
 * Keeps the loaded express interstitial and renders it; the ad counts as cached once rendered
 * (Toutiao2ExpressInteractionListener).
 */
public class Toutiao2LoadAdCallback implements TTAdNative.NativeExpressAdListener {

    final Toutiao2Interstitial interstitial;

    public Toutiao2LoadAdCallback(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onError:" + code + "   " + message);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    "code:" + code + "   message:" + message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(-1, "No ad in the answer.");
            return;
        }
        // Any ads after the first are dropped.
        interstitial.mTTInteractionAd = ads.get(0);
        interstitial.bindAdListener(interstitial.mTTInteractionAd);
        // Stamped just before render, so startTime marks the start of rendering.
        interstitial.startTime = System.currentTimeMillis();
        interstitial.mTTInteractionAd.render();
    }
}
