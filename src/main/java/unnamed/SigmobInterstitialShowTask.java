/*
 * Shows the loaded full-screen video when the interstitial holds an ad instance that reports the
 * given block id as ready, and reports event 14 before the show call. If the instance is null or
 * not ready, it logs an error, sets status 4 and reports SHOW_ERROR to the listener under the
 * interstitial's own block id.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_sigmob.platform.interstitial.SigmobInterstitial;

public class SigmobInterstitialShowTask implements Runnable {

    final SigmobInterstitial interstitial;
    final String blockId;
    final Activity activity;

    public SigmobInterstitialShowTask(SigmobInterstitial interstitial, String blockId, Activity activity) {
        this.interstitial = interstitial;
        this.blockId = blockId;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check comes first, so isReady is not called on a missing instance.
        if (interstitial.mWindFullScreenVideoAd != null
                && interstitial.mWindFullScreenVideoAd.isReady(blockId)) {

            interstitial.reportEvent("14");
            interstitial.mWindFullScreenVideoAd.show(activity, interstitial.mAdRequest);

        } else {
            LogUtil.e("ValretixAds_SigmobInterstitial", "Unknown error : " +
                    "TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.mStatusCode = 4;
            if (interstitial.mListener != null) {
                // The failure is reported under mOurBlockId, not under the blockId used for the
                // readiness check.
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                        ValretixAdsError.SHOW_ERROR,
                        "The AD nor in place");
            }
        }
    }
}
