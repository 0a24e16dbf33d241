/*
 * Relays ADX interaction events for a rendered express ad. Show and click are first sent as
 * AdEvents of type 4 and 5 to the ad item's listener, then posted to the UI thread, where the app
 * callback is invoked. Errors bypass the listener and are only posted as a show failure with the
 * original code and message.
 */
package unnamed;

import com.valretix.adx.api.nativead.NativeAdInteractionListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;

class ExpressNativeInteractionListener implements NativeAdInteractionListener {
    final AdxExpressRenderListener owner;

    ExpressNativeInteractionListener(AdxExpressRenderListener expressRenderListener) {
        this.owner = expressRenderListener;
    }

    @Override
    public void onAdShow() {
        LogUtil.i("ValretixAds_MGExpressNativeAdData", "开始展示！");
        // owner.owner is the ExpressNativeAdDataImpl, and its listener is the one passed to that
        // object at construction.
        if (this.owner.owner.listener != null) {
            this.owner.owner.listener.onEvent(new AdEvent(4));
        }
        MainThreadScheduler.runOnUiThread(new ExpressShowRunnable(this));
    }

    @Override
    public void onAdClick() {
        LogUtil.i("ValretixAds_MGExpressNativeAdData", "点击了广告！");
        if (this.owner.owner.listener != null) {
            this.owner.owner.listener.onEvent(new AdEvent(5));
        }
        MainThreadScheduler.runOnUiThread(new ExpressClickRunnable(this));
    }

    @Override
    public void onAdError(int errCode, String errMsg) {
        LogUtil.i("ValretixAds_MGExpressNativeAdData", String.format("Something went wrong: errCode=%d, errMsg=%s", errCode, errMsg));
        MainThreadScheduler.runOnUiThread(new ExpressShowFailedRunnable(this, errCode, errMsg));
    }

}
