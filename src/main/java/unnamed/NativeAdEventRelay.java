/*
 * Receives native-ad events and forwards cache-ready and failure to the native ad's own listener
 * after updating its status code; show, click and close events are ignored.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.room_uniplay.platform.nativead.UniplayNative;

/**
 * 这里是原生广告的事件回调
 *
 */
public class NativeAdEventRelay implements InterstitialAdEventListener {

    public NativeAdEventRelay(UniplayNative nativeAd_) {
        nativeAd = nativeAd_;
    }

    @Override
    public void onAdShow(String ourBlockId, String entryId) {

    }

    @Override
    public void onAdClick(String ourBlockId) {

    }

    @Override
    public void onAdClose(String ourBlockId) {

    }

    @Override
    public void onCacheReady(String ourBlockId) {
        LogUtil.d(UniplayNative.TAG, "onCacheReady:"+ourBlockId);
        // Status 2 is set before the event report and the forward, so the outer listener already
        // sees the updated code.
        nativeAd.mStatusCode = 2;
        nativeAd.reportEvent("04");
        if(nativeAd.mInterstitialAdEventListener != null){
            nativeAd.mInterstitialAdEventListener.onCacheReady(ourBlockId);
        }
    }

    @Override
    public void onAdFailed(String ourBlockId, ValretixAdsError adsError, String errorMessage) {
        LogUtil.d(UniplayNative.TAG, "onAdFailed:"+ourBlockId);
        // Failure sets status 4 and, unlike cache-ready, reports no event.
        nativeAd.mStatusCode = 4;
        if(nativeAd.mInterstitialAdEventListener != null){
            nativeAd.mInterstitialAdEventListener.onAdFailed(ourBlockId, adsError, errorMessage);
        }
    }

    final UniplayNative nativeAd;
}
