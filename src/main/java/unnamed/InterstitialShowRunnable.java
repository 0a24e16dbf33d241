/*
 * Shows a loaded Mintegral interstitial, or reports a show error when it is not ready.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.room_mobvista.platform.interstitial.MintegralInterstitial;

public class InterstitialShowRunnable implements Runnable {

    final MintegralInterstitial interstitial;

    public InterstitialShowRunnable(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // Showing needs a handler and statusCode 2, which onInterstitialLoadSuccess sets. After a
        // successful show the status is 3, so a second run fails and sets 4.
        if (interstitial.mInterstitialHandler != null && interstitial.statusCode == 2) {
            interstitial.mInterstitialHandler.show();
            interstitial.reportEvent("14");
        } else {
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId,
                        ValretixAdsError.SHOW_ERROR, "Not ready but call show()");
            }
        }
    }
}
