/*
 * load routes outcomes through the inherited listenerProxy and stops if the SDK class is absent.
 * Otherwise it saves the position and activity and calls loadInternal, which loads the
 * MGInterstitialAd. Events arrive through ValretixInterstitialCallback, and show displays the ad
 * only when the SDK reports it valid.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;

/**
 * Adapter for the Valretix interstitial SDK. The SDK ad object is created once and reused for every
 * later load.
 */
public class ValretixInterstitialAdapter extends BaseInterstitialPlatform {
    private MGInterstitialAd interstitialAd;
    private Activity activity;
    AdPosition adPosition;

    @Override
    public void load(final Activity activity, AdPosition adPosition, OnAuInterstitialAdListener listener) {
        this.listenerProxy.setCallback(listener);
        this.listenerProxy.setPosition(adPosition);
        if (ClassChecker.isClassMissing("com.valretix.openapi.MGInterstitialAd")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.valretix.openapi.MGInterstitialAd")));
            return;
        }
        // Saved only after the class check, so a failed check leaves the previous position and
        // activity in place.
        this.adPosition = adPosition;
        this.activity = activity;
        loadInternal();
    }

    private void loadInternal() {
        if (interstitialAd == null) {
            // Built with the activity and position of the first load that reaches here; later
            // loads keep using those.
            interstitialAd = MGAds.creator().interstitialObtain(activity, adPosition.positionId, new ValretixInterstitialCallback(this));
        }
        interstitialAd.load();
    }

    @Override
    public void show() {
        if (ClassChecker.isClassMissing("com.valretix.openapi.MGInterstitialAd")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.valretix.openapi.MGInterstitialAd")));
            return;
        }
        // When the ad is absent or not valid, show returns without any callback.
        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {

    }
}
