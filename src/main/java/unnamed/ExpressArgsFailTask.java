/*
 * Reports an express ad load failure with code -1 and a fixed argument message to the ad's load
 * callback, if one is set when the task runs.
 */
package unnamed;

import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.ad.MGExpressAdImpl;

public class ExpressArgsFailTask implements Runnable {
    final MGExpressAdImpl impl;

    public ExpressArgsFailTask(MGExpressAdImpl mgExpressAd) {
        impl = mgExpressAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGExpressAd.ExpressAdLoadCallback) impl.mCallback).onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }
}
