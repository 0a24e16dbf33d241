/*
 * Runnable that reports a native ad load failure to the owner's load callback, taking the error
 * code and message from the event.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGNativeImpl;

public class NativeLoadFailNotifier implements Runnable {

    final MGNativeImpl.NativeEventListener holder;
    final AdEvent event;

    public NativeLoadFailNotifier(MGNativeImpl.NativeEventListener h, AdEvent e) {
        holder = h;
        event = e;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            // Assumes the event's first extra is an AdError; any other type there throws
            // ClassCastException, and an empty extras array throws an index error.
            AdError error = (AdError) event.getExtras()[0];
            ((MGNativeAd.NativeAdLoadCallback) holder.owner.mCallback)
                    .onLoadFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
