/*
 * Runnable that delivers a click to a native ad interaction callback when it runs, and skips the
 * call if the callback is null.
 */
package unnamed;

import com.valretix.openapi.MGNativeAd;

public final class ClickCallbackRunnable implements Runnable {
    final MGNativeAd.NativeAdInteractCallback callback;

        public ClickCallbackRunnable(MGNativeAd.NativeAdInteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onClick();
        }
    }
}
