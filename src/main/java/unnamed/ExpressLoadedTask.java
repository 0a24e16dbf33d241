/*
 * Hands the ad list carried in a load event to the express ad's load callback when the task runs.
 */
package unnamed;

import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.ad.MGExpressAdImpl;

import java.util.List;

/**
 * 模板广告加载成功回调
 */
public class ExpressLoadedTask implements Runnable {
    final AdEvent event;
    final MGExpressAdImpl.ExpressEventListener owner;

    public ExpressLoadedTask(MGExpressAdImpl.ExpressEventListener expressEventListener, AdEvent adEvent) {
        owner = expressEventListener;
        event = adEvent;
    }

    @Override
    public void run() {
        // The event's first extra is cast to a raw List and passed on as the same reference. It is
        // read only when a callback is set.
        if (owner.outer.mCallback != null) {
            ((MGExpressAd.ExpressAdLoadCallback) owner.outer.mCallback).onLoaded((List) event.getExtras()[0]);
        }
    }
}
