/*
 * Receives MTGInterstitialVideoHandler events for one adapter and position, forwards them to the
 * adapter's listenerProxy, and reports shows to AdStatReporter. Load results are dropped while the
 * adapter's loaded flag is set. Each close posts a MintegralReloadTask so that the handler loads
 * again.
 */
package unnamed;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mob4399.adunion.core.model.AdPosition;

class MintegralInterstitialVideoListener implements InterstitialVideoListener {

    final MintegralInterstitialAdapter adapter;
    final AdPosition adPosition;

    MintegralInterstitialVideoListener(final MintegralInterstitialAdapter intergralAdapter, final AdPosition adPosition) {
        this.adapter = intergralAdapter;
        this.adPosition = adPosition;
    }

    public void onLoadSuccess(final String placementId, final String unitId) {
    }

    public void onVideoLoadSuccess(final String placementId, final String unitId) {
        // The flag is true only after a close-triggered reload, so that reload's success is not
        // announced as a new load.
        if (this.adapter.loaded.get()) {
            return;
        }
        this.adapter.listenerProxy.onInterstitialLoaded();
    }

    public void onVideoLoadFail(final String errorMsg) {
        if (this.adapter.loaded.get()) {
            return;
        }
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", errorMsg));
    }

    public void onAdShow() {
        AdStatReporter.reportShow(this.adPosition, "3");
    }

    /**
     * The caller hears of the close before the reload is posted; isCompleteView is not used.
     */
    public void onAdClose(final boolean isCompleteView) {
        this.adapter.listenerProxy.onInterstitialClosed();
        MainThreadPoster.post(new MintegralReloadTask(this));
    }

    public void onShowFail(final String errorMsg) {
        // A show failure is passed to the caller through the load-failure callback.
        this.adapter.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", errorMsg));
    }

    public void onVideoAdClicked(final String placementId, final String unitId) {
        this.adapter.listenerProxy.onInterstitialClicked();
    }

    public void onVideoComplete(final String placementId, final String unitId) {
    }

    public void onEndcardShow(final String placementId, final String unitId) {
    }

    public void onAdCloseWithIVReward(final boolean isComplete, final int alertStatus) {
    }
}
