/*
 * Receives the SDK's full-screen video load results for a ToutiaoVideoInterstitial.
 * onFullScreenVideoAdLoad only stores the ad. onFullScreenVideoCached sets mStatus 2, reports "04"
 * and signals onCacheReady. onError sets mStatus 4 and reports INTERNAL_ERROR with the fixed text
 * "Load Failed". Any show therefore relies on the stored ad, which is set in the load callback
 * rather than the cached one.
 */
package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial;

public class ToutiaoVideoLoadCallback implements TTAdNative.FullScreenVideoAdListener {

    final ToutiaoVideoInterstitial interstitial;

    public ToutiaoVideoLoadCallback(ToutiaoVideoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.w(ToutiaoVideoInterstitial.TAG, "onError : code=" + code + ", msg=" + message);
        // Code 40018 additionally goes to the tag_valretix log. The status and callback below are the
        // same for every code.
        if (code == 40018){
            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
        }
        // The SDK code and message only reach the logs; the listener always gets the same "Load
        // Failed" text, whatever the code.
        interstitial.mStatus = 4;

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    "Load Failed");
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtil.i(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoAdLoad");
        // Storing the ad changes neither status nor the listener; readiness is signalled only
        // later, by onFullScreenVideoCached.
        interstitial.mTTFullScreenVideoAd = ttFullScreenVideoAd;
    }

    @Override
    public void onFullScreenVideoCached() {
        LogUtil.d(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoCached");
        // mStatus is set to 2 before "04" and onCacheReady, so code run inside onCacheReady sees
        // the ad as ready.
        interstitial.mStatus = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }
}
