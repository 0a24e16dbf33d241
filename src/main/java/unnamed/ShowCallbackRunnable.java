/*
 * Runnable that delivers onShow to a native ad interaction callback when it runs, and does nothing
 * if the callback is null.
 */
package unnamed;

import com.valretix.openapi.MGNativeAd;

public final class ShowCallbackRunnable implements Runnable {
    final MGNativeAd.NativeAdInteractCallback callback;

        public ShowCallbackRunnable(MGNativeAd.NativeAdInteractCallback callback) {
        this.callback = callback;
    }

    @Override
            public void run() {
        if (callback != null) {
            callback.onShow();
        }
    }
}
