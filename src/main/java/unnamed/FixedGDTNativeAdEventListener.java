/*
 * Receives event callbacks from the SDK for one bound native ad. It reports each to the owning ad
 * data's listener as an AdEvent, then forwards it to the caller's interaction callback through
 * FixedGDTNativeAdData's static helpers.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class FixedGDTNativeAdEventListener implements NativeADEventListener {
    final FixedGDTNativeAdData owner;
    final MGNativeAd.NativeAdInteractCallback callback;

    FixedGDTNativeAdEventListener(FixedGDTNativeAdData owner, MGNativeAd.NativeAdInteractCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onADExposed() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "开始展示！");
        if (null != owner.listener) {
            // Exposure becomes AdEvent type 4, then the show callback.
            owner.listener.onEvent(new AdEvent(4, owner));
        }

        FixedGDTNativeAdData.callShowAdCallback(callback);
    }

    @Override
    public void onADClicked() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "点击了广告！");
        if (null != owner.listener) {
            // A click becomes AdEvent type 5, then the click callback.
            owner.listener.onEvent(new AdEvent(5, owner));
        }

        FixedGDTNativeAdData.callClickAdCallback(callback);
    }

    @Override
    public void onADError(AdError adError) {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "出错了！");
        if (null != owner.listener) {
            // The SDK error is copied into the platform's AdError with the same code and message,
            // once for the event and once for the callback.
            owner.listener.onEvent(new AdEvent(-1, owner, new com.valretix.ads.api.AdError(adError.getErrorCode(), adError.getErrorMsg())));
        }

        FixedGDTNativeAdData.callErrorCallback(callback, new com.valretix.ads.api.AdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged() {
        // Status changes are only logged; no event or callback fires.
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "状态变化！");
    }
}
