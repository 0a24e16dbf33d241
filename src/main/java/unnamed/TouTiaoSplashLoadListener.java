/*
 * Handles the ByteDance SDK's splash load result for one container and position. A loaded ad's
 * view replaces the container's contents and gets a TouTiaoSplashInteractionListener for later
 * events. Errors become load failures and a timeout becomes a dismissal. All of them go to the
 * provider's current listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mob4399.adunion.core.model.AdPosition;

class TouTiaoSplashLoadListener implements TTAdNative.SplashAdListener {
    final TouTiaoSplashProvider owner;
    final ViewGroup container;
    final AdPosition position;

    TouTiaoSplashLoadListener(TouTiaoSplashProvider owner, ViewGroup container, AdPosition position) {
        this.owner = owner;
        this.container = container;
        this.position = position;
    }

    @Override
    @MainThread
    public void onError(int code, String message) {
        if (Preconditions.isNotNull(owner.listener)) {
            owner.listener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", code, message));
        }
    }

    @Override
    @MainThread
    public void onTimeout() {
        // A timeout is reported as a dismissal, not a failure, so SplashRetryListener does not
        // count it or move to another position.
        if (Preconditions.isNotNull(owner.listener)) {
            owner.listener.onSplashDismissed();
        }
    }

    @Override
    @MainThread
    public void onSplashAdLoad(TTSplashAd splashAd) {
        // A null ad returns here without any callback to the listener.
        if (splashAd == null) {
            return;
        }
        View view = splashAd.getSplashView();

        // 将广告视图添加到界面
        container.removeAllViews();
        container.addView(view);

        // 设置广告交互监听回调
        splashAd.setSplashInteractionListener(new TouTiaoSplashInteractionListener(this));
    }
}
