/*
 * Listener passed to each channel's load call; it forwards events to the loader's dispatcher and
 * drives failover across the position list. A success resets the failure count. A failure either
 * advances to the next position or, once failures reach the position count, reports one failure to
 * the app. For example, with three positions the first two failures advance and the third is
 * reported.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

class LoaderCallback implements OnAuVideoAdListener {
    final VideoAdLoader owner;
    final AdPosition position;

    LoaderCallback(VideoAdLoader videoAdLoader, AdPosition position1) {
        this.owner = videoAdLoader;
        this.position = position1;
    }

    @Override
    public void onVideoAdLoaded() {
        owner.activate();
        owner.dispatcher.onVideoAdLoaded();
        owner.failCount = 0;
        AdPositionLogger.logLoadSuccess(VideoAdLoader.TAG, position);
    }

    @Override
    public void onVideoAdShow() {
        owner.dispatcher.onVideoAdShow();
    }

    @Override
    public void onVideoAdFailed(String message) {
        owner.deactivate();
        owner.failCount++;
        AdPositionLogger.logLoadError(VideoAdLoader.TAG, owner.failCount, owner.currentIndex, position, message);
        if (owner.failCount >= owner.positionCount) {
            owner.dispatcher.onVideoAdFailed(message);
            // Reset after reporting, so a later load on this loader counts failures from zero
            // again.
            owner.failCount = 0;
        } else {
            owner.advance();
        }
    }

    @Override
    public void onVideoAdClicked() {
        owner.dispatcher.onVideoAdClicked();
    }

    @Override
    public void onVideoAdClosed() {
        owner.deactivate();
        owner.dispatcher.onVideoAdClosed();
    }

    @Override
    public void onVideoAdComplete() {
        owner.dispatcher.onVideoAdComplete();
    }
}
