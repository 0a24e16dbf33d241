package cn.m4399.ad.control.ui;

import cn.m4399.ad.api.AdListener;
import cn.m4399.support.ResourceUtil;

/**
 * Tells an ad listener, if there is one, of an error by its message resource.
 */
final class AdErrorReporter {
    private AdErrorReporter() {
    }

    /**
     * With a null listener the error is dropped. messageRes must be a string resource id.
     */
    static void report(AdListener listener, int messageRes) {
        if (listener != null) {
            listener.onAdError(ResourceUtil.getString(messageRes));
        }
    }
}
