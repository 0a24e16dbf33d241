/*
 * Adapts the cn.m4399 ad SDK's video callbacks to the provider's helper. Impressions, completion,
 * clicks, dismissal and errors are forwarded, while player-created, play-start and hide events
 * only call the base class. Dismissal also posts a task that loads the next video and reports a
 * new request, so an ad is prepared again after each close.
 */
package unnamed;

import cn.m4399.ad.api.VideoAdListener;

import com.mob4399.adunion.core.model.AdPosition;

class MediaVideoAdListener extends VideoAdListener {

    final M4399VideoAdProvider owner;
    final AdPosition position;

    MediaVideoAdListener(final M4399VideoAdProvider owner, final AdPosition mediaVideoAdPosition) {
        super();
        this.owner = owner;
        this.position = mediaVideoAdPosition;
    }

    @Override
    public void onAdImpressed() {
        super.onAdImpressed();
        owner.helper.onVideoAdShow();
    }

    @Override
    public void onVideoPlayCompleted() {
        super.onVideoPlayCompleted();
        owner.helper.onVideoAdComplete();
    }

    @Override
    public void onVideoPlayerCreated() {
        super.onVideoPlayerCreated();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        owner.helper.onVideoAdClicked();
    }

    @Override
    public void onAdDismissed() {
        super.onAdDismissed();
        owner.helper.onVideoAdClosed();
        // Posted after helper.onVideoAdClosed, so the helper sees the close before the reload is
        // queued.
        MainThreadPoster.post(new VideoAdDismissTask(this));
    }

    @Override
    public void onAdError(final String msg) {
        super.onAdError(msg);
        // SDK errors are wrapped in the "Video" load-failure message format.
        owner.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", msg));
    }

    @Override
    public void onAdHided(boolean hided) {
        super.onAdHided(hided);
    }

}
