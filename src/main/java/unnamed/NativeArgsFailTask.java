/*
 * Reports a native ad load failure with code -1 and a fixed argument message to the ad's load
 * callback, if one is set when the task runs.
 */
package unnamed;

import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGNativeImpl;

/**
 * 原生广告
 */
public class NativeArgsFailTask implements Runnable {
    final MGNativeImpl impl;

    public NativeArgsFailTask(MGNativeImpl mgNative) {
        impl = mgNative;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGNativeAd.NativeAdLoadCallback) impl.mCallback).onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }
}
