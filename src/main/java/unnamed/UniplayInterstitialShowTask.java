/*
 * Shows a loaded interstitial in the given activity, or reports a show failure. A successful show
 * sets status code 2 and reports event "14". When the ad object is missing or not ready, it sets
 * status code 4 and, if a listener is set, sends it SHOW_ERROR under mOurBlockId.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.room_uniplay.platform.interstitial.UniplayInterstitial;

public class UniplayInterstitialShowTask implements Runnable {

    final UniplayInterstitial interstitial;
    final Activity activity;

    public UniplayInterstitialShowTask(UniplayInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.interstitial.mInterstitialAd != null && this.interstitial.mInterstitialAd.isInterstitialAdReady()) {
            // The status is changed before the show call and is not restored if that call throws.
            this.interstitial.statusCode = 2;
            // 显示插屏广告
            this.interstitial.mInterstitialAd.showInterstitialAd(this.activity);
            this.interstitial.reportEvent("14");
        } else {
            this.interstitial.statusCode = 4;
            if (this.interstitial.mListener != null) {
                this.interstitial.mListener.onAdFailed(this.interstitial.mOurBlockId, ValretixAdsError.SHOW_ERROR, "uniplay is not ready but call show()");
            }
        }
    }
}
