/*
 * Loads and shows a Tencent (GDT) reward video for one position and turns its SDK callbacks into
 * events on the shared dispatcher. load creates the RewardVideoAD once and then reuses it, and
 * onADLoad marks it ready. show checks that the ad is ready, has not been shown yet and will not
 * expire within the next second. onADClose posts a GdtVideoReloadTask, so a new video is requested
 * as soon as one is closed.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯奖励视频广告提供者
 *
 */
public class GdtVideoAdProvider extends BaseVideoAdProvider implements RewardVideoADListener {

    /**
     * Set true only by onADLoad and cleared at the start of each load, so show refuses an ad whose
     * load has not yet returned.
     */
    private boolean adReady;
    /**
     * Also read by GdtVideoReloadTask, so it must stay non-null once loaded for reloads after
     * close to work.
     */
    RewardVideoAD rewardAd;
    AdPosition position;

    @Override
    public void load(Activity activity, AdPosition adPosition, OnAuVideoAdListener adListener) {
        helper.setListener(adListener);
        helper.setPosition(adPosition);
        this.position = adPosition;

        String clsName = "com.qq.e.ads.rewardvideo.RewardVideoAD";
        if (ClassChecker.isClassMissing(clsName)) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", AdErrorMessages.sdkClassNotFoundMessage(clsName)));
            return;
        }
        // Cleared only after the class check, so a missing SDK leaves the flag as it was.
        adReady = false;

        // 从广告位置配置文件中获取平台配置信息
        PlatformData platformData = AdPositionMetaProvider.getPlatformData(adPosition.platformName);

        // 加载广告
        if (rewardAd == null) {
            // Built on the first load only, so later loads keep the first activity, app id and
            // position id and just call loadAD again.
            rewardAd = new RewardVideoAD(activity, platformData.appId, adPosition.positionId, this);
        }
        loadAd();
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        if (rewardAd == null || !adReady) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD not ready now!"));
            return;
        }
        // The SDK allows each loaded ad to be shown once; a second show is refused until onADClose
        // triggers a reload.
        if (rewardAd.hasShown()) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD can only be displayed once!"));
            return;
        }
        if (isValid()) {
            rewardAd.showAD();
        } else {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD has expired"));
        }
    }

    private boolean isValid() {
        if (rewardAd != null) {
            // Keeps a 1000 ms margin. For example, with an expiry of 50000 and a current elapsed
            // time of 49500, 49500 < 49000 is false, so the ad counts as expired.
            return SystemClock.elapsedRealtime() < rewardAd.getExpireTimestamp() - 1000L;
        }
        return false;
    }

    private void loadAd() {
        if (rewardAd != null) {
            rewardAd.loadAD();
        }
    }

    @Override
    public void onADLoad() {
        adReady = true;
    }

    @Override
    public void onVideoCached() {
        // The loaded event is sent when the video is cached, not when the ad itself loads, so
        // callers hear "loaded" only once the video can play.
        helper.onVideoAdLoaded();
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        helper.onVideoAdShow();
    }

    @Override
    public void onADClick() {
        helper.onVideoAdClicked();
    }

    @Override
    public void onVideoComplete() {
        helper.onVideoAdComplete();
    }

    @Override
    public void onADClose() {
        helper.onVideoAdClosed();
        // The reload is posted, not run inline, so loadAD runs outside this SDK close callback.
        MainThreadPoster.post(new GdtVideoReloadTask(this));
    }

    @Override
    public void onReward() {

    }

    @Override
    public void onError(AdError adError) {
        if (adError != null) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            // A null error still produces a failure event, with a fixed message.
            helper.onVideoAdFailed("no ad filling");
        }
    }


}
