/*
 * Handles the events of one loaded express interstitial. Render success or failure becomes the
 * load result, clicks and closes go to the adapter's listenerProxy, and shows go to
 * AdStatReporter. On dismiss it takes the ad view out of its parent and requests a new ad through
 * the adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class TouTiaoInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final TouTiaoInterstitialAdapter adapter;
    final TTNativeExpressAd expressAd;

    TouTiaoInteractionListener(final TouTiaoInterstitialAdapter adapter, final TTNativeExpressAd ad) {
        this.adapter = adapter;
        this.expressAd = ad;
    }

    public void onAdDismiss() {
        this.adapter.listenerProxy.onInterstitialClosed();
        AdStatReporter.reportLoad(this.adapter.adPosition, "3");
        final ViewGroup parent = (ViewGroup) this.expressAd.getExpressAdView().getParent();
        if (parent != null) {
            parent.removeView(this.expressAd.getExpressAdView());
        }
        AdStatReporter.reportLoad(this.adapter.adPosition, "3");
        this.adapter.requestAd(this.adapter.adPosition);
    }

    public void onAdClicked(final View view, final int n) {
        this.adapter.listenerProxy.onInterstitialClicked();
    }

    public void onAdShow(final View view, final int n) {
        AdStatReporter.reportShow(this.adapter.adPosition, "3");
    }

    @Override
    public void onRenderSuccess(View view, float n, float n2) {
        // Loaded is announced only after the view renders, not when the ad data first arrives.
        this.adapter.listenerProxy.onInterstitialLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", code, msg));
    }
}
