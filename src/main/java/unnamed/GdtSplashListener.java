/*
 * Bridges the Tencent (GDT) splash SDK's callbacks to an OnAuSplashAdListener for one ad position.
 * onADPresent, onADClicked and onNoAD are forwarded, and presentation and clicks also report a
 * stat for the position. Ticks, the SDK's own exposure callback and the loaded notice are ignored,
 * so exposure is counted once, on present. Every forward is skipped when the listener is null.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯开屏广告监听器
 *
 */
class GdtSplashListener implements SplashADListener {
    final GdtSplashAdapter provider;
    final OnAuSplashAdListener listener;
    final AdPosition position;

    GdtSplashListener(GdtSplashAdapter provider, OnAuSplashAdListener listener, AdPosition position) {
        this.provider = provider;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onADPresent() {
        // A null listener skips the stat report as well as the callback, so nothing is counted for
        // an ad nobody listens to.
        if (Preconditions.isNotNull(listener)) {
            listener.onSplashExposure();
            AdStatReporter.reportExposure(position, "2");
        }
    }

    @Override
    public void onADClicked() {
        if (Preconditions.isNotNull(listener)) {
            listener.onSplashClicked();
            AdStatReporter.reportClick(position, "2");
        }
    }

    @Override
    public void onADDismissed() {
        if (Preconditions.isNotNull(listener)) {
            listener.onSplashDismissed();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Do nothing
    }

    /**
     * Exposure is already reported from onADPresent, so handling it here too would count it twice.
     */
    @Override
    public void onADExposure() {
        // Do nothing
    }

    @Override
    public void onNoAD(AdError error) {
        if (Preconditions.isNotNull(listener)) {
            // The SDK's error code and message are both kept in the failure text; this is the path
            // by which a splash failure reaches the caller.
            listener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Do nothing
    }



}
