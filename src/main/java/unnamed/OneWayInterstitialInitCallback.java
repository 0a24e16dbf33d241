/*
 * Reacts to SDK initialisation for an interstitial. On success it initialises the interstitial ad
 * with the activity and a new inner InterstitialListener bound to this interstitial. On failure it
 * sets the interstitial's status to 4 and, if a listener is set, reports a third-party error to
 * it.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.platform.core.InitCallback;
import com.valretix.room_oneway.platform.interstitial.OnewayVideoInterstitial;

import mobi.oneway.export.Ad.OWInterstitialAd;

public class OneWayInterstitialInitCallback implements InitCallback {
    final OnewayVideoInterstitial interstitial;
    final Activity activity;

    public OneWayInterstitialInitCallback(OnewayVideoInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void success() {
        OWInterstitialAd.init(
                activity,
                interstitial.new InterstitialListener());
    }

    @Override
    public void fail(Throwable error) {
        interstitial.mStatus = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Init OneWay SDK failed.");
        }
    }
}
