/*
 * Load listener for the TT banner request. Errors go to onBannerFailed. A non-empty result stores
 * the first ad on the adapter, sets a 30000 ms slide interval, binds listeners and starts
 * rendering. The render outcome then arrives in TtInteractionListener.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class TtLoadCallback implements TTAdNative.NativeExpressAdListener {

    final TtBannerAd bannerAd;

    final Activity activity;

    TtLoadCallback(TtBannerAd ttBannerAd, Activity activity) {
        this.bannerAd = ttBannerAd;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String str) {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            this.bannerAd.listener.onBannerFailed(AdErrorMessages.adLoadFailedMessage("Banner", i, str));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list calls no listener at all, so the caller gets no result for this
        // load.
        if (list != null && list.size() != 0) {
            this.bannerAd.expressAd = list.get(0);
            this.bannerAd.expressAd.setSlideIntervalTime(30000);
            // Listeners are bound before render so the render callbacks have somewhere to go.
            this.bannerAd.bindExpressAd(this.activity, this.bannerAd.expressAd);
            this.bannerAd.expressAd.render();
        }
    }
}
