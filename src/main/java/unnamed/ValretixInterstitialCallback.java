/*
 * Maps each MGInterstitialAd event onto the adapter. Load, close and click reach the caller's
 * listener, and show failures arrive as load failures. A show is only counted through
 * AdStatReporter, using the adapter's saved position.
 */
package unnamed;

import com.valretix.openapi.MGInterstitialAd;

/**
 * Forwards Valretix SDK events to the adapter's listener proxy.
 */
class ValretixInterstitialCallback implements MGInterstitialAd.InterstitialCallback {

    final ValretixInterstitialAdapter adapter;

    ValretixInterstitialCallback(final ValretixInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public void onLoaded() {
        this.adapter.listenerProxy.onInterstitialLoaded();
    }

    public void onLoadFailed(int code,String msg) {
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", code,msg));
    }

    public void onShow() {
        AdStatReporter.reportShow(this.adapter.adPosition, "3");
    }

    /**
     * Reported as a load failure, so the caller gets the same callback as for a failed load.
     */
    public void onShowFailed(int code,String msg) {
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", code,msg));
    }

    public void onClick() {
        this.adapter.listenerProxy.onInterstitialClicked();
    }

    public void onClose() {
        this.adapter.listenerProxy.onInterstitialClosed();
    }
}
