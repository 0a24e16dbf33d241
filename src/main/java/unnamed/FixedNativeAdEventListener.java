/*
 * Dispatches load events for one fixed native ad by event type. Type 1 forwards the first extra as
 * a List to onAdLoaded, type 2 forwards it as an AdError to onAdError, and other types do nothing.
 */
package unnamed;

import android.util.Log;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ValretixFixedNativeAd;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

import java.util.List;

/**
 * Forwards load results of a ValretixFixedNativeAd to its loadListenerProxy.
 */
public class FixedNativeAdEventListener implements AdEventListener {

    final ValretixFixedNativeAd ad;

    public FixedNativeAdEventListener(ValretixFixedNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onEvent(AdEvent adEvent) {
        // Records the delivering thread's name in the log.
        Log.d("ValreTixAdSDK", "Fixed native ad load result in thread " + Thread.currentThread().getName());
        switch (adEvent.getType()) {
            case 1:
                // Extras must contain an element at index 0 of the expected type, or the cast or
                // array access throws.
                ad.loadListenerProxy.onAdLoaded((List) adEvent.getExtras()[0]);
                break;
            case 2:
                ad.loadListenerProxy.onAdError((AdError) adEvent.getExtras()[0]);
                break;

            default:
                // ignore
                break;
        }
    }
}
