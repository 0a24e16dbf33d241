/*
 * Shows the interstitial's loaded unit, or reports a show failure to the interstitial's listener
 * when no load has created a unit.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.room_xinyi.platform.interstitial.XinYiInterstitial;

/**
 * Shows the loaded XY unit, which opens its full-screen activity; without a unit the show fails.
 */
public class XinYiInterstitialShowTask implements Runnable {

    final XinYiInterstitial interstitial;
    final String ourBlockId;

    public XinYiInterstitialShowTask(XinYiInterstitial interstitial, String ourBlockId) {
        this.interstitial = interstitial;
        this.ourBlockId = ourBlockId;
    }

    @Override
    public void run() {
        // With no unit, the status is set, and any listener hears SHOW_ERROR under our block id;
        // show is never called.
        if (interstitial.mInsert == null) {
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "XinYi is not loaded but call show()");
            }
            return;
        }
        interstitial.reportEvent("14");
        interstitial.mInsert.show();
    }
}
