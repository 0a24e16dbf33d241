/*
 * Finishes a GDTNative load after its NativeAdBean assets download. Success sets status 2, reports
 * "04", caches the bean under the block id and signals cache ready. Failure sets status 4 and
 * reports an internal error.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class GDTNativeDownloadListener implements NativeDownloadListener {
    final GDTNativeAdListener outer;

    GDTNativeDownloadListener(GDTNativeAdListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.d("ValretixAds_GDTNative", "onDownloadSucceeded: " + outer.gdtNative.mOurBlockId);
        outer.gdtNative.statusCode = 2;
        outer.gdtNative.reportEvent("04");
        // The bean is cached before onCacheReady, so a listener that reads the cache on that
        // callback finds it.
        NativeCacheManager.getInstance().putNativeBean(outer.gdtNative.mOurBlockId, nativeAdBean);
        if (outer.gdtNative.mInterstitialAdEventListener != null) {
            outer.gdtNative.mInterstitialAdEventListener.onCacheReady(outer.gdtNative.mOurBlockId);
        }
    }

    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        LogUtil.d("ValretixAds_GDTNative", "onDownloadFailed");
        // Download failure is reported as INTERNAL_ERROR with a fixed message.
        outer.gdtNative.statusCode = 4;
        if (outer.gdtNative.mInterstitialAdEventListener != null) {
            outer.gdtNative.mInterstitialAdEventListener.onAdFailed(outer.gdtNative.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "NativeAdBean DownloadFailed");
        }
    }
}
