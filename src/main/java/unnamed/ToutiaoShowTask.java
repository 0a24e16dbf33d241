/*
 * Runnable that shows a ToutiaoInterstitial's loaded interaction ad on the given Activity. When
 * mTTInteractionAd is set, it reports "14" and calls showInteractionAd. An exception from showing,
 * or a missing ad, sets statusCode 4 and calls onAdFailed with SHOW_ERROR under the blockId passed
 * to this task. Here "14" is reported before the show call, so it is sent even when showing then
 * throws.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial;

public class ToutiaoShowTask implements Runnable {

    final String blockId;
    final ToutiaoInterstitial interstitial;
    final Activity activity;

    public ToutiaoShowTask(ToutiaoInterstitial interstitial, Activity activity,
                           String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        if (interstitial.mTTInteractionAd != null) {
            // Reported before showInteractionAd, so a show that throws still has "14" recorded,
            // followed by the failure.
            interstitial.reportEvent("14");
            try {
                interstitial.mTTInteractionAd.showInteractionAd(activity);
            } catch (Exception exception) {
                LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : " + exception.toString());
                // The exception text goes both to the log and to the listener message, e.g.
                // "Unknown error : " followed by the exception's toString().
                interstitial.statusCode = 4;

                if (interstitial.mListener != null) {
                    interstitial.mListener.onAdFailed(blockId,
                            ValretixAdsError.SHOW_ERROR,
                            "Unknown error : " + exception.toString());
                }
            }
        } else {
            // This branch is taken only when mTTInteractionAd is null; no status value is tested.
            LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : "
                    + "TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.statusCode = 4;

            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(blockId,
                        ValretixAdsError.SHOW_ERROR,
                        "Unknown error!");
            }
        }
    }
}
