/*
 * Passes interstitial SDK callbacks to the interstitial held by the load task. Success sets status
 * 2, reports 04 and signals a ready cache. Readiness reports 05 and an ad show, and an error sets
 * status 4 and reports a failure. Clicks and closes report 06 and 07 and are forwarded when a
 * listener is set.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.quys.libs.open.QYInterstitialListener;

class QysInterstitialListener implements QYInterstitialListener {
    final QysInterstitialLoadTask loadTask;

    QysInterstitialListener(QysInterstitialLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    /**
     * Status 3 is set by the show task, not here.
     */
    public void onAdSuccess() {

        loadTask.interstitial.statusCode = 2;
        loadTask.interstitial.reportEvent("04");
        if (loadTask.interstitial.mListener != null) {
            loadTask.interstitial.mListener.onCacheReady(loadTask.interstitial.mOurBlockId);
        }
    }

    /**
     * onAdReady, not onAdSuccess, is what the outer listener sees as the ad being shown.
     */
    public void onAdReady() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdReady: ");
        loadTask.interstitial.reportEvent("05");
        if (loadTask.interstitial.mListener != null) {
            loadTask.interstitial.mListener.onAdShow(loadTask.interstitial.mOurBlockId, "QYS");
        }
    }

    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdClicked");

        loadTask.interstitial.reportEvent("06");
        if (loadTask.interstitial.mListener != null) {
            loadTask.interstitial.mListener.onAdClick(loadTask.interstitial.mOurBlockId);
        }
    }

    public void onAdError(int i, String s) {
        LogUtil.d("ValretixAds_QYSInterstitial", "onError:" + i + "   " + s);

        loadTask.interstitial.statusCode = 4;
        if (loadTask.interstitial.mListener != null) {
            // The failure message joins code and message, e.g. 3 and "x" give "code:3
            // message:x".
            loadTask.interstitial.mListener.onAdFailed(loadTask.interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   " + "message:" + s);
        }
    }

    public void onAdClose() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdDismiss");

        loadTask.interstitial.reportEvent("07");
        if (this.loadTask.interstitial.mListener != null) {
            this.loadTask.interstitial.mListener.onAdClose(this.loadTask.interstitial.mOurBlockId);
        }
    }
}
