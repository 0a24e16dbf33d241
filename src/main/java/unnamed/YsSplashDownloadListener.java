/*
 * Connects the splash HTML download to ad loading. Completion calls the splash's
 * invokeCacheReadyIfAdOk, while failure reports 10002 with the download message to the splash
 * listener; start and progress events are ignored.
 */
package unnamed;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.platform.splash.Valretix_YSSplash;

/**
 * The listener for valretix splash native download.
 */
public class YsSplashDownloadListener implements DownloadListener {

    final Valretix_YSSplash splash;

    public YsSplashDownloadListener(Valretix_YSSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double progress, long speed) {

    }

    @Override
    public void onDownloadCompleted() {
        this.splash.invokeCacheReadyIfAdOk();
    }

    @Override
    public void onDownloadFailed(String msg) {
        if (this.splash.mSplashAdListener != null) {
            this.splash.mSplashAdListener.onAdsFailure(this.splash.mOurBlockId, 10002, msg);
        }
    }
}
