/*
 * Runnable that shows a Toutiao2Interstitial's loaded express ad on the given Activity. When
 * mTTInteractionAd is set, it calls showInteractionExpressAd and then reports "14". An exception
 * from showing, or a missing ad, sets statusCode 4 and calls onAdFailed with SHOW_ERROR. These
 * failures are reported under the blockId passed to this task, not the interstitial's mOurBlockId.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial;

public class Toutiao2ShowTask implements Runnable {

    final Toutiao2Interstitial interstitial;
    final String blockId;
    final Activity activity;

    public Toutiao2ShowTask(Toutiao2Interstitial interstitial, Activity activity,
                            String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        if (interstitial.mTTInteractionAd != null) {
            try {
                interstitial.mTTInteractionAd.showInteractionExpressAd(activity);
                // Reached only if showInteractionExpressAd returns without throwing, so "14" is
                // never reported for a failed show.
                interstitial.reportEvent("14");
            } catch (Exception exception) {
                LogUtil.e("ValretixAds_Toutiao2Interstitial", "Unknown error : " + exception.toString());
                // Any Exception is caught so that a failure to show becomes a status change and a
                // listener callback rather than an error on the running thread.
                interstitial.statusCode = 4;

                if (interstitial.mListener != null) {
                    interstitial.mListener.onAdFailed(blockId,
                            ValretixAdsError.SHOW_ERROR,
                            "Unknown error : " + exception.toString());
                }
            }
        } else {
            // This branch is taken only when mTTInteractionAd is null; statusCode is not checked
            // here despite the log text.
            LogUtil.e("ValretixAds_Toutiao2Interstitial", "Unknown error : "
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
