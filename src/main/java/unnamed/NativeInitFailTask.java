/*
 * Reports a native ad load failure with code -1 and a fixed not-initialised message to the ad's
 * load callback, if one is set.
 */
package unnamed;

import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGNativeImpl;

public class NativeInitFailTask implements Runnable {
    final MGNativeImpl impl;

    public NativeInitFailTask(MGNativeImpl mgNative) {
        impl = mgNative;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGNativeAd.NativeAdLoadCallback) impl.mCallback).onLoadFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
