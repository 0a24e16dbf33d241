/*
 * Maps Mintegral interstitial callbacks onto the owning MintegralInterstitial. Each one may update
 * statusCode, may call reportEvent with a fixed code, and forwards to mListener with the block id
 * mOurBlockId. Load success sets statusCode to 2, which InterstitialShowRunnable requires before
 * showing. Show success sets 3, and either failure sets 4. Close and click leave the status
 * unchanged.
 */
package unnamed;

import com.mintegral.msdk.out.InterstitialListener;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.interstitial.MintegralInterstitial;

public class MintegralInterstitialListener implements InterstitialListener {

    final MintegralInterstitial interstitial;

    public MintegralInterstitialListener(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadSuccess");
        // The status changes before onCacheReady, so a listener that checks it from inside that
        // callback already sees 2.
        interstitial.statusCode = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onInterstitialLoadFail(String s) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadFail: " + s);
        // A load failure calls no reportEvent; it only passes INTERNAL_ERROR and the SDK's message
        // to mListener.
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    s);
        }
    }

    @Override
    public void onInterstitialShowSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowSuccess");
        interstitial.statusCode = 3;
        interstitial.reportEvent("05");
        if (interstitial.mListener != null){
            // The network name passed to onAdShow is a fixed string.
            interstitial.mListener.onAdShow(interstitial.mOurBlockId, "Mobvista");
        }
    }

    @Override
    public void onInterstitialShowFail(String s) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowFail: " + s);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null){
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    s);
        }
    }

    @Override
    public void onInterstitialClosed() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialClosed");
        interstitial.reportEvent("07");
        if (interstitial.mListener != null){
            interstitial.mListener.onAdClose(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onInterstitialAdClick() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialAdClick");
        interstitial.reportEvent("06");
        if (interstitial.mListener != null){
            interstitial.mListener.onAdClick(interstitial.mOurBlockId);
        }
    }
}
