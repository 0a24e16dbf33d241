/*
 * Receives one position's results from a platform and passes them on through the strategy's
 * current proxy, keeping the strategy's active flag and fail count up to date. A load activates
 * the strategy and resets the count; a failure or a close deactivates it.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * 平台广告加载回调监听实现，单一平台内部加载失败处理，数据上报处理等
 */
class InterstitialStrategyListener implements OnAuInterstitialAdListener {
    final InterstitialStrategy owner;
    final AdPosition position;

    InterstitialStrategyListener(InterstitialStrategy owner, AdPosition position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onInterstitialLoaded() {
        owner.activate();
        owner.listenerProxy.onInterstitialLoaded();
        owner.failCount = 0;
        AdPositionLogger.logLoadSuccess(InterstitialStrategy.TAG, position);
    }

    @Override
    public void onInterstitialLoadFailed(String msg) {
        owner.deactivate();
        owner.failCount++;
        AdPositionLogger.logLoadError(InterstitialStrategy.TAG, owner.failCount, owner.currentIndex, position, msg);

        // Each position counts once per round: with 2 positions starting at index 0, the first
        // failure advances to index 1, and the second reports the message and resets failCount to
        // 0.
        if (owner.failCount >= owner.positionCount) {
            owner.listenerProxy.onInterstitialLoadFailed(msg);
            owner.failCount = 0;
        } else {
            owner.advance();
        }
    }

    @Override
    public void onInterstitialClicked() {
        owner.listenerProxy.onInterstitialClicked();
    }

    @Override
    public void onInterstitialClosed() {
        owner.deactivate();
        owner.listenerProxy.onInterstitialClosed();
    }
}
