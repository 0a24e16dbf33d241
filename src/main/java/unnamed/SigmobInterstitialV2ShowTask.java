/*
 * Shows the interstitial's reward video through the shared instance when that instance reports the
 * interstitial's mBlockId as ready, reporting event 14 before showing with the stored reward
 * request. Otherwise status becomes 4 and the listener gets SHOW_ERROR for the block id given to
 * this task.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.room_sigmob.platform.interstitial.SigmobInterstitialV2;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class SigmobInterstitialV2ShowTask implements Runnable {

    final SigmobInterstitialV2 interstitial;
    final Activity activity;
    final String blockId;

    public SigmobInterstitialV2ShowTask(SigmobInterstitialV2 interstitial, Activity activity, String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {

        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();

        // Readiness is checked on mBlockId, while a failure is reported under this task's blockId.
        if (windRewardedVideoAd.isReady(interstitial.mBlockId)) {

            interstitial.reportEvent("14");
            windRewardedVideoAd.show(activity, interstitial.mRewardRequest);

        } else {

            interstitial.mStatusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }
}
