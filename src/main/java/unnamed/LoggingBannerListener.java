/*
 * Decorator for OnAuBannerAdListener that logs each banner event under the "au4399-banner" tag,
 * then forwards it to the wrapped listener. With a null delegate, events are only logged.
 */
package unnamed;

import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class LoggingBannerListener extends AdPositionHolder implements OnAuBannerAdListener {
    private OnAuBannerAdListener delegate;

    public LoggingBannerListener(OnAuBannerAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBannerLoaded(View view) {
        UnionLog.logInfo("au4399-banner", "Banner ad loaded");
        if (this.delegate != null) {
            this.delegate.onBannerLoaded(view);
        }
    }

    @Override
    public void onBannerFailed(String errorMsg) {
        // A failure logs the error text itself rather than a fixed message.
        UnionLog.logInfo("au4399-banner", errorMsg);
        if (this.delegate != null) {
            this.delegate.onBannerFailed(errorMsg);
        }
    }

    @Override
    public void onBannerClosed() {
        UnionLog.logInfo("au4399-banner", "Banner ad closed");
        if (this.delegate != null) {
            this.delegate.onBannerClosed();
        }
    }

    @Override
    public void onBannerClicked() {
        UnionLog.logInfo("au4399-banner", "Banner ad clicked");
        if (this.delegate != null) {
            this.delegate.onBannerClicked();
        }
    }
}
