/*
 * Hands the ad list carried in a load event to the native ad's load callback when the task runs.
 */
package unnamed;

import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGNativeImpl;

import java.util.List;

public class NativeLoadedTask implements Runnable {
    final AdEvent event;
    final MGNativeImpl.NativeEventListener owner;

    public NativeLoadedTask(MGNativeImpl.NativeEventListener nativeEventListener, AdEvent adEvent) {
        owner = nativeEventListener;
        event = adEvent;
    }

    @Override
    public void run() {
        // The event's first extra is cast to a raw List and passed on as the same reference. A
        // missing extra throws, and it is read only when a callback is set.
        if (owner.outer.mCallback != null) {
            ((MGNativeAd.NativeAdLoadCallback) owner.outer.mCallback).onLoaded((List) event.getExtras()[0]);
        }
    }
}
