/*
 * Logs each interstitial event and posts, through MainThreadPoster, a notifier Runnable that
 * forwards it to the callback. Each notifier reads callback when it runs, so a later setCallback
 * changes who receives an event that is already posted. Platform proxies are built with enabled
 * set and strategy proxies without it, which only changes whether clicks are reported.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * 广告加载回调监听代理，用来包装外部广告加载监听。作为SDK抽象的监听，对外只暴露这一个监听器
 */
public class InterstitialListenerProxy extends AdPositionHolder implements OnAuInterstitialAdListener {
    OnAuInterstitialAdListener callback;

    public InterstitialListenerProxy() {
    }

    public InterstitialListenerProxy(boolean dataEnabled) {
        super(dataEnabled);
    }

    public void setCallback(OnAuInterstitialAdListener adListener) {
        callback = adListener;
    }

    @Override
    public void onInterstitialLoaded() {
        UnionLog.logInfo("au4399-interstitial", "Interstitial ad loaded");
        MainThreadPoster.post(new LoadedNotifier(this));
    }

    @Override
    public void onInterstitialLoadFailed(String msg) {
        UnionLog.logInfo("au4399-interstitial", msg);
        MainThreadPoster.post(new LoadFailedNotifier(this, msg));
    }

    @Override
    public void onInterstitialClicked() {
        UnionLog.logInfo("au4399-interstitial", "Interstitial ad clicked");
        MainThreadPoster.post(new ClickedNotifier(this));
    }

    @Override
    public void onInterstitialClosed() {
        UnionLog.logInfo("au4399-interstitial", "Interstitial ad closed");
        MainThreadPoster.post(new ClosedNotifier(this));
    }
}
