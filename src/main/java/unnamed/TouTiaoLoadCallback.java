/*
 * Receives TTAdNative load results. Errors go to the listenerProxy as load failures, while a
 * non-empty list stores its first ad on the adapter, binds listeners to it and starts rendering.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class TouTiaoLoadCallback implements TTAdNative.NativeExpressAdListener {

    final TouTiaoInterstitialAdapter adapter;

    TouTiaoLoadCallback(final TouTiaoInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public void onError(final int code, final String message) {
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", code, message));
    }

    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
        // A null or empty list ends the request without any callback.
        if (ads == null || ads.size() == 0) {
            return;
        }
        this.adapter.expressAd = ads.get(0);
        this.adapter.bindExpressAd(this.adapter.expressAd);
        this.adapter.expressAd.render();
    }
}
