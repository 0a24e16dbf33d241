/*
 * Handles the result of downloading a Baidu native ad's resources for a BaiduNativeAd. On success
 * it sets the ad's status to 2, reports event 04, caches the bean under our block id and tells the
 * interstitial event listener the cache is ready. On failure it sets status 4 and reports an
 * internal error to that listener.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.room_baidu.platform.nativead.BaiduNativeAd;

public class NativeDownloadCallback implements NativeDownloadListener {

    private static final String TAG = "ValretixAds_BaiduNative";

    final BaiduNativeAd.BaiduNativeListener holder;
    public NativeDownloadCallback(BaiduNativeAd.BaiduNativeListener holder){
        this.holder = holder;
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.d(TAG, "onDownloadSucceeded: " + holder.nativeAd.mOurBlockId);
        // baiduNative resource download complete
        holder.nativeAd.mStatusCode = 2;
        holder.nativeAd.reportEvent("04");

        // The bean is cached before onCacheReady, so the listener can fetch it from
        // NativeCacheManager by block id as soon as it is notified.
        NativeCacheManager.getInstance().putNativeBean(holder.nativeAd.mOurBlockId, nativeAdBean);
        if ( holder.nativeAd.mInterstitialAdEventListener != null) {
            holder.nativeAd.mInterstitialAdEventListener.onCacheReady(holder.nativeAd.mOurBlockId);
        }
    }

    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        LogUtil.d(TAG, "onDownloadFailed");
        holder.nativeAd.mStatusCode = 4;
        if ( holder.nativeAd.mInterstitialAdEventListener != null) {
            holder.nativeAd.mInterstitialAdEventListener.onAdFailed(holder.nativeAd.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "NativeAdBean DownloadFailed");
        }
    }
}
