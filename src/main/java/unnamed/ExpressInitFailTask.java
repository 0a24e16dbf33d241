/*
 * Reports an express ad load failure with code -1 and a fixed not-initialised message to the ad's
 * load callback, if one is set.
 */
package unnamed;

import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.ad.MGExpressAdImpl;

public class ExpressInitFailTask implements Runnable {
    final MGExpressAdImpl impl;

    public ExpressInitFailTask(MGExpressAdImpl mgExpressAd) {
        impl = mgExpressAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGExpressAd.ExpressAdLoadCallback) impl.mCallback).onLoadFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
