/*
 * Tracks the download of the interstitial's HTML template and joins it with the ad-data step in
 * YsInterstitialStatusListener. Completion sets the html flag and reports readiness only if the ad
 * flag is already set. The data step does the mirror check on html, so whichever of the two
 * finishes second reports event "04" and onCacheReady.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.interstitial.Valretix_YSInterstitial;

public class YsInterstitialDownloadListener implements DownloadListener {
    final Valretix_YSInterstitial interstitial;

    public YsInterstitialDownloadListener(Valretix_YSInterstitial interstitial) {
        this.interstitial = interstitial;

    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double process, long total) {
    }

    @Override
    public void onDownloadCompleted() {
        LogUtil.d("ValretixAds_Valretix_YSInterstitial", "onDownloadCompleted");
        // Example: if the download finishes first, ad is still false and nothing is reported here;
        // when the cache arrives later, that step sees html true and reports readiness.
        interstitial.html = true;
        IdsUtil.gunzip(interstitial.mHtmlUrl);
        if (interstitial.ad) {
            interstitial.mStatusCode = 2;
            interstitial.reportEvent("04");
            if (interstitial.mInterstitialAdEventListener != null) {
                interstitial.mInterstitialAdEventListener.onCacheReady(interstitial.mOurBlockId);
            }
        }
    }

    @Override
    public void onDownloadFailed(String msg) {
        // A failed template fails the load, with status 4 and INTERNAL_ERROR under our block id.
        interstitial.mStatusCode = 4;
        if (interstitial.mInterstitialAdEventListener != null) {
            interstitial.mInterstitialAdEventListener.onAdFailed(interstitial.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, msg);
        }
    }
}
