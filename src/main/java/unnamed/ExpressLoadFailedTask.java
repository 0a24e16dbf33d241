/*
 * Turns a load-failure event into a call on the express ad's load callback, taking the code and
 * message from the error the event carries.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.ad.MGExpressAdImpl;

public class ExpressLoadFailedTask implements Runnable {
    final AdEvent event;
    final MGExpressAdImpl.ExpressEventListener owner;

    public ExpressLoadFailedTask(MGExpressAdImpl.ExpressEventListener expressEventListener, AdEvent adEvent) {
        owner = expressEventListener;
        event = adEvent;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            // The event's first extra must be an AdError. Another type throws ClassCastException,
            // and empty extras throw ArrayIndexOutOfBoundsException; this is read only when a
            // callback exists.
            AdError e = (AdError) event.getExtras()[0];
            ((MGExpressAd.ExpressAdLoadCallback) owner.outer.mCallback).onLoadFailed(e.getErrorCode(), e.getErrorMsg());
        }
    }
}
