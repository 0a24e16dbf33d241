/*
 * Turns UnifiedInterstitialAD events into calls on its platform's listener proxy and keeps the
 * platform's ready flag in step: receiving an ad sets it, and a no-ad result clears it. Closing
 * the ad posts a GdtReloadTask, so a fresh ad is loaded after each close. Open, exposure and
 * leave-app events are only logged.
 */
package unnamed;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

class GdtInterstitialListener implements UnifiedInterstitialADListener {
  final GdtInterstitialPlatform owner;

  GdtInterstitialListener(GdtInterstitialPlatform owner) {
    this.owner = owner;
  }

  @Override
  public void onADReceive() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
    owner.listenerProxy.onInterstitialLoaded();
    owner.ready.set(true);
    // 视频类广告需监听视频回调
    if (owner.interstitialAd.getAdPatternType() == 2) {
      // The platform itself becomes the media listener, so its onVideo methods receive this ad's
      // video events.
      owner.interstitialAd.setMediaListener(owner);
    }
  }

  @Override
  public void onNoAD(AdError adError) {
    // A null error only clears ready; the proxy, and so the strategy, hears nothing.
    if (adError != null) {
      owner.listenerProxy.onInterstitialLoadFailed(
          AdErrorMessages.adLoadFailedMessage("Interstitial", adError.getErrorCode(), adError.getErrorMsg()));
    }
    owner.ready.set(false);
  }

  @Override
  public void onADOpened() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onADExposure() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onADClicked() {
    owner.listenerProxy.onInterstitialClicked();
  }

  @Override
  public void onADLeftApplication() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onADClosed() {
    owner.listenerProxy.onInterstitialClosed();
    MainThreadPoster.post(new GdtReloadTask(this));
  }

  @Override
  public void onVideoCached() {
  }
}
