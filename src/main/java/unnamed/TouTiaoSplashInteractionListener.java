/*
 * Passes interaction events of a displayed TTSplashAd to the splash listener of the provider,
 * reached through the load listener. Shows and clicks also report stats for the load listener's
 * position. A skip and the end of the countdown both become onSplashDismissed, so the listener
 * cannot tell them apart.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class TouTiaoSplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final TouTiaoSplashLoadListener parent;

    TouTiaoSplashInteractionListener(TouTiaoSplashLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The listener is read through parent.owner when the event happens, so a later loadSplash
        // on the same provider sends this ad's events to the newer listener.
        if (Preconditions.isNotNull(parent.owner.listener)) {
            parent.owner.listener.onSplashClicked();
            AdStatReporter.reportClick(parent.position, "2");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (Preconditions.isNotNull(parent.owner.listener)) {
            parent.owner.listener.onSplashExposure();
            AdStatReporter.reportExposure(parent.position, "2");
        }
    }

    @Override
    public void onAdSkip() {
        if (Preconditions.isNotNull(parent.owner.listener)) {
            parent.owner.listener.onSplashDismissed();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (Preconditions.isNotNull(parent.owner.listener)) {
            parent.owner.listener.onSplashDismissed();
        }
    }
}
