/*
 * Runnable that reports a show failure to a native ad interaction callback, unpacking the stored
 * AdError into its code and message; a null callback makes it a no-op.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.openapi.MGNativeAd;

public final class ErrorCallbackRunnable implements Runnable {
    final MGNativeAd.NativeAdInteractCallback callback;
    final AdError error;

        public ErrorCallbackRunnable(MGNativeAd.NativeAdInteractCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
            public void run() {
        if (callback != null) {
            callback.onShowFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
