/*
 * Receives one banner position's results for its BannerAdStrategy and forwards them to the
 * strategy's caller listener. On failure it decides whether to try the next position or give up.
 */
package unnamed;

import android.view.View;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

/**
 * 平台广告加载回调监听实现，单一平台内部加载失败处理，数据上报处理等
 */
class BannerListener implements OnAuBannerAdListener {
    final BannerAdStrategy owner;
    final AdPosition position;

    BannerListener(BannerAdStrategy owner, AdPosition adPosition) {
        this.owner = owner;
        this.position = adPosition;
    }
    @Override
    public void onBannerLoaded(View view) {
        owner.adListener.onBannerLoaded(view);

        owner.failCount = 0;
        AdPositionLogger.logLoadSuccess(BannerAdStrategy.TAG, position);
    }

    @Override
    public void onBannerFailed(String msg) {
        owner.failCount++;
        AdPositionLogger.logLoadError(BannerAdStrategy.TAG, owner.failCount, owner.currentIndex, position, msg);

        // With 3 positions starting at index 0, failures 1 and 2 advance to indexes 1 and 2.
        // Failure 3 reaches positionCount, reports the last message and resets failCount, which
        // leaves currentIndex at 2 for the next load.
        if (owner.failCount >= owner.positionCount) {
            owner.adListener.onBannerFailed(msg);
            owner.failCount = 0;
        } else {
            owner.advance();
        }
    }

    @Override
    public void onBannerClicked() {
        owner.adListener.onBannerClicked();
    }

    @Override
    public void onBannerClosed() {
        owner.adListener.onBannerClosed();
    }

}
