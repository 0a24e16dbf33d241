/*
 * Loads and shows interstitials through UnifiedInterstitialAD for one position. load stores the
 * caller's listener and position on the inherited proxy. loadAd then replaces any earlier ad
 * object, configures video and requests a new ad. GdtInterstitialListener sets ready when an ad
 * arrives and reloads after each close. show displays the ad only while ready is set and then
 * clears it, so each loaded ad is shown at most once. Video events other than errors are only
 * logged.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInterstitialPlatform extends BaseInterstitialPlatform implements
    UnifiedInterstitialMediaListener {
  /**
   * Set when an ad has been received; cleared by a new load, by a no-ad result and by show.
   */
  AtomicBoolean ready = new AtomicBoolean(false);

  UnifiedInterstitialAD interstitialAd;
  AdPosition position;
  private Activity activity;

  @Override
  public void load(Activity activity, AdPosition adPosition, OnAuInterstitialAdListener adListener) {
    // The callback and position are set before the class check, so even the missing-SDK failure
    // reaches the caller through the proxy.
    listenerProxy.setCallback(adListener);
    listenerProxy.setPosition(adPosition);

    if (ClassChecker.isClassMissing("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
      listenerProxy.onInterstitialLoadFailed(
          AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")));
      return;
    }

    this.position = adPosition;
    this.activity = activity;

    loadAd();
  }

  protected void loadAd() {
    PlatformData pd = AdPositionMetaProvider.getPlatformData(position.platformName);
    // An existing ad, from an earlier load or from a reload after close, is closed and destroyed
    // before a new one is created.
    if (interstitialAd != null) {
      interstitialAd.close();
      interstitialAd.destroy();
      interstitialAd = null;
    }
    ready.set(false);

    if (interstitialAd == null) {
      interstitialAd = new UnifiedInterstitialAD(activity, pd.appId, position.positionId, new GdtInterstitialListener(this));
    }

    configureVideo();
    interstitialAd.loadAD();
    AdStatReporter.reportRequest(position, "3");
  }

  private void configureVideo() {
    // 视频静音自动播放
    VideoOption option = new VideoOption.Builder()
        .setAutoPlayMuted(true)
        .setAutoPlayPolicy(1)
        .build();
    interstitialAd.setVideoOption(option);
    // 设置视频的最小/最大时长
    interstitialAd.setMinVideoDuration(5);
    interstitialAd.setMaxVideoDuration(30);

    interstitialAd.setVideoPlayPolicy(1);
  }

  @Override
  public void show() {
    if (ClassChecker.isClassMissing("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
      listenerProxy.onInterstitialLoadFailed(
          AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")));
      return;
    }
    if (interstitialAd != null && ready.get()) {
      interstitialAd.show();
      // Clearing ready means a second show before the next receive reports "not ready" instead of
      // reusing the ad.
      ready.set(false);
    } else {
      // This goes through the same proxy as load failures, so the strategy listener counts it as a
      // failed load and may move to the next position.
      listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", "AD not ready now!"));
    }
  }

  @Override
  public void destroy() {
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
  }

  @Override
  public void onVideoInit() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoLoading() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoReady(long l) {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoStart() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoPause() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoComplete() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoError(AdError adError) {
    // Video errors take the same failure path as a failed load.
    listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", adError.getErrorCode(), adError.getErrorMsg()));
  }

  @Override
  public void onVideoPageOpen() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }

  @Override
  public void onVideoPageClose() {
    UnionLog.logInfo("GdtInterstitial", "onADReceive");
  }
}
