/*
 * Passes Valretix video callbacks to the provider's dispatcher and reloads the ad after each
 * close. The position given at construction is used only for the reload's request stat.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.valretix.openapi.MGVideoAd;

class ValretixVideoCallback implements MGVideoAd.VideoCallback {
    final ValretixVideoAdProvider parent;
    final AdPosition position;

    ValretixVideoCallback(ValretixVideoAdProvider parent, AdPosition position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onLoadedFailed(int code, String errorMessage) {
        parent.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", code, errorMessage));
    }

    @Override
    public void onLoaded() {
        parent.helper.onVideoAdLoaded();
    }

    @Override
    public void onPlay() {
        parent.helper.onVideoAdShow();
    }

    @Override
    public void onPlayFailed(int code, String message) {
        // Playback failures use the same failed event as load failures, so a listener cannot tell
        // them apart.
        parent.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", code, message));
    }

    @Override
    public void onReward(boolean success) {
        // The success flag is not read; every reward callback is reported as complete.
        parent.helper.onVideoAdComplete();
    }

    @Override
    public void onClose() {
        parent.helper.onVideoAdClosed();
        if (parent.videoAd != null) {
            // Reloading on close means the next show can use a new ad without another explicit
            // load.
            parent.videoAd.load();
            AdStatReporter.reportRequest(position, "5");
        }
    }

    @Override
    public void onClick() {
        parent.helper.onVideoAdClicked();
    }
}
