/*
 * Wraps a caller's splash listener so that every splash event is first written to the log under
 * one tag and then passed on. A null delegate only stops the passing on, never the logging.
 * SplashAdController creates one per load, and SplashRetryListener sends its final results through
 * it.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * 开屏回调辅助类
 *
 */
public class LoggingSplashListener extends AdPositionHolder implements OnAuSplashAdListener {
    private OnAuSplashAdListener delegate;

    public LoggingSplashListener(OnAuSplashAdListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onSplashExposure() {
        UnionLog.logInfo("au4399-splash", "splash ad show");
        if (delegate != null) {
            delegate.onSplashExposure();
        }
    }

    @Override
    public void onSplashClicked() {
        UnionLog.logInfo("au4399-splash", "splash ad click");
        if (delegate != null) {
            delegate.onSplashClicked();
        }
    }

    @Override
    public void onSplashDismissed() {
        UnionLog.logInfo("au4399-splash", "splash ad dismissed");
        if (delegate != null) {
            delegate.onSplashDismissed();
        }
    }

    @Override
    public void onSplashLoadFailed(String errorMessage) {
        // The failure text itself is used as the log message, so the log shows the platform's
        // reason.
        UnionLog.logInfo("au4399-splash", errorMessage);
        if (delegate != null) {
            delegate.onSplashLoadFailed(errorMessage);
        }
    }


}
