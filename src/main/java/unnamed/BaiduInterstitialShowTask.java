/*
 * Shows the Baidu interstitial on the given activity when it is ready; otherwise it reports a show
 * error under our block id through the interstitial's event listener.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.interstitial.BaiduInterstitial;

public class BaiduInterstitialShowTask implements Runnable {

    final BaiduInterstitial interstitial;
    final Activity activity;

    public BaiduInterstitialShowTask(BaiduInterstitial interstitial,Activity activity){
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        // mInterstitialAd is read without a null check, so InterstitialLoadTask must have run
        // first; an ad that is not ready is reported through callbackFailed instead of being
        // shown.
        if (interstitial.mInterstitialAd.isAdReady()) {
            interstitial.mInterstitialAd.showAd(activity);
        } else {
            LogUtil.w(BaiduInterstitial.TAG, "No ready but call show()");
            interstitial.callbackFailed(interstitial.mEventListener, interstitial.mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
        }
    }
}
