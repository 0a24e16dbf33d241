/*
 * Receives events from the interstitial's own activity for a Toutiao_YSInterstitial. Only failure
 * and close are handled. Failure sets mStatusCode 4 and forwards through callbackFailed with the
 * arguments it got. Close sets isFirstShow back to true, reports "07" and calls
 * mListener.onAdClose. Show, click and cache-ready events are ignored.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial;

public class ToutiaoYSActivityListener implements InterstitialAdEventListener {
    final Toutiao_YSInterstitial interstitial;

    public ToutiaoYSActivityListener(Toutiao_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdFailed(String s, ValretixAdsError valretixAdsError, String s1) {
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onAdFailed " + valretixAdsError + " " + s1);
        // Status is set before callbackFailed, and the received id, error and message are passed
        // on unchanged.
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mListener, s, valretixAdsError, s1);
    }

    /**
     * Intentionally empty, so a show from this source is neither reported nor forwarded; the same
     * holds for click and cache-ready below.
     */
    @Override
    public void onAdShow(String s, String s1) {

    }

    @Override
    public void onAdClick(String s) {

    }

    @Override
    public void onAdClose(String s) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onAdClose");
        // The flag is reset before "07" is reported and before the listener is told of the close.
        interstitial.isFirstShow = true;
        interstitial.reportEvent("07");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(s);
        }
    }

    @Override
    public void onCacheReady(String s) {

    }
}
