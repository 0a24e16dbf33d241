/*
 * Bridges ADX interaction events for one fixed native item to two receivers. The item's listener
 * gets an AdEvent: type 4 for show, 5 for click, and -1 with an AdError for errors. The app
 * callback is then invoked through AbstractNativeData's static helpers. In all three methods the
 * listener is notified before the app callback.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.adx.api.nativead.NativeAdInteractionListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

class FixedNativeInteractionListener implements NativeAdInteractionListener {
    final FixedNativeAdDataImpl owner;
    final MGNativeAd.NativeAdInteractCallback callback;

    FixedNativeInteractionListener(FixedNativeAdDataImpl fixedNativeAdData, MGNativeAd.NativeAdInteractCallback callback) {
        this.owner = fixedNativeAdData;
        this.callback = callback;
    }

    @Override
    public void onAdShow() {
        LogUtil.i("ValretixAds_MGFixedNativeAdData", "开始展示！");
        if (this.owner.listener != null) {
            this.owner.listener.onEvent(new AdEvent(4, owner));
        }
        AbstractNativeData.callShowAdCallback(this.callback);
    }

    @Override
    public void onAdClick() {
        LogUtil.i("ValretixAds_MGFixedNativeAdData", "点击了广告！");
        if (this.owner.listener != null) {
            this.owner.listener.onEvent(new AdEvent(5, owner));
        }
        AbstractNativeData.callClickAdCallback(this.callback);

    }

    @Override
    public void onAdError(int errCode, String errMsg) {
        LogUtil.i("ValretixAds_MGFixedNativeAdData", "出错了！");
        if (this.owner.listener != null) {
            this.owner.listener.onEvent(new AdEvent(-1, owner, new AdError(errCode, errMsg)));
        }
        // A new AdError is built for the callback instead of reusing the one sent to the listener;
        // both carry the same code and message.
        AbstractNativeData.callErrorCallback(this.callback, new AdError(errCode, errMsg));
    }

}
