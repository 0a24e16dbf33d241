/*
 * Forwards the SDK's click, show and dismiss callbacks for an interaction ad to the
 * ToutiaoInterstitial held by a ToutiaoInteractionAdCallback. Each callback logs, reports an event
 * code ("06", "05" or "07"), and then calls the matching mListener method with mOurBlockId if a
 * listener is set. Only show changes statusCode, setting it to 3.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.common.utils.LogUtil;

class ToutiaoInterstitialEventListener implements TTInteractionAd.AdInteractionListener {

    /**
     * Only the load callback is stored, and the interstitial is read through it on every call.
     */
    final ToutiaoInteractionAdCallback listener;

    ToutiaoInterstitialEventListener(ToutiaoInteractionAdCallback toutiao) {
        this.listener = toutiao;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdClicked");
        listener.interstitial.reportEvent("06");
        if (listener.interstitial.mListener != null) {
            listener.interstitial.mListener.onAdClick(listener.interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdShow");
        // Status becomes 3 before "05" is reported and before onAdShow, so the listener sees the
        // updated status.
        listener.interstitial.statusCode = 3;

        listener.interstitial.reportEvent("05");
        if (listener.interstitial.mListener != null) {
            listener.interstitial.mListener.onAdShow(listener.interstitial.mOurBlockId,
                    "Toutiao");
        }
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdDismiss");
        listener.interstitial.reportEvent("07");

        if (listener.interstitial.mListener != null) {
            listener.interstitial.mListener.onAdClose(listener.interstitial.mOurBlockId);
        }
    }
}
