/*
 * Sits between a platform adapter and SplashAdController, counting failures across positions.
 * Exposure resets the count; dismissals and clicks are only passed on.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

class SplashRetryListener implements OnAuSplashAdListener {
    final SplashAdController owner;
    final AdPosition position;

    SplashRetryListener(SplashAdController owner, AdPosition position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSplashExposure() {
        owner.splashListener.onSplashExposure();
        // Reset on success so the next load sequence begins with no failures counted.
        owner.failCount = 0;
        AdPositionLogger.logLoadSuccess(SplashAdController.TAG, position);
    }

    @Override
    public void onSplashDismissed() {
        owner.splashListener.onSplashDismissed();
    }

    @Override
    public void onSplashLoadFailed(String errorMessage) {
        ++owner.failCount;
        AdPositionLogger.logLoadError(SplashAdController.TAG, owner.failCount, owner.currentIndex, position, errorMessage);
        // For example, with positionCount 3, the first two failures call advance and the third
        // reports the last error, then resets the count so later loads start from zero.
        if (owner.failCount >= owner.positionCount) {
            owner.splashListener.onSplashLoadFailed(errorMessage);
            owner.failCount = 0;
        } else {
            owner.advance();
        }
    }

    @Override
    public void onSplashClicked() {
        owner.splashListener.onSplashClicked();
    }
}
