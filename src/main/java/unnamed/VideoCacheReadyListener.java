/*
 * Waits for a video's native ad cache and copies the cached ad into the video's display bean,
 * score and action. Loading completes through a two-flag handshake with VideoDownloadListener:
 * this class sets ad and the download sets html. Whichever of the two finishes with the other flag
 * already set sets status 2, reports event "04" and calls onAdLoaded. Show, click and close events
 * are only logged.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.videonative.Valretix_YSVideo;

public class VideoCacheReadyListener implements InterstitialAdEventListener {

    final Valretix_YSVideo video;
    final String blockId;

    public VideoCacheReadyListener(Valretix_YSVideo video, String blockId) {
        this.video = video;
        this.blockId = blockId;
    }

    @Override
    public void onAdShow(String blockId, String platformName) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onAdShow");
    }

    @Override
    public void onAdClick(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onAdClick");
    }

    @Override
    public void onAdClose(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onAdClose");
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError code, String msg) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onAdFailed:" + msg);
        // Failure sets status 4 without telling mVideoEventListener.
        this.video.mStatusCode = 4;
    }

    @Override
    public void onCacheReady(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onCacheReady");
        // The bean is filled before onAdLoaded below, so a listener reacting at once sees this ad.
        // The cache key is the constructor's blockId, not the callback's.
        this.video.mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(this.blockId, "Valretix");
        // On a cache miss the method sets status 4 and returns quietly, and this call does not set
        // ad.
        if (this.video.mNativeAdBeanPro == null) {
            this.video.mStatusCode = 4;
            return;
        }
        // An existing bean is reused and overwritten field by field, so fields not assigned here
        // keep their earlier values.
        if (this.video.mNativeAdBean == null) {
            this.video.mNativeAdBean = new NativeAdBean();
        }
        this.video.mNativeAdBean.platformName = "Valretix_YS";
        this.video.mNativeAdBean.desc = this.video.mNativeAdBeanPro.desc;
        this.video.mNativeAdBean.iconUrl = this.video.mNativeAdBeanPro.iconUrl;
        // Only the first image URL is kept, so the list must hold at least one entry here.
        this.video.mNativeAdBean.imageUrl = this.video.mNativeAdBeanPro.imageUrl.get(0);
        this.video.mNativeAdBean.title = this.video.mNativeAdBeanPro.title;
        this.video.mScore = String.valueOf(this.video.mNativeAdBeanPro.score);
        this.video.mAction = this.video.mNativeAdBeanPro.actionText;
        // The flag is set before html is checked, so a download that completes afterwards sees it
        // and announces the load itself.
        this.video.ad = true;
        if (this.video.html) {
            this.video.mStatusCode = 2;
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setEventType("04")
                    .setDspId("Valretix_YS")
                    .setDspVersion("5.1.6.0");
            ReportHelper.getInstance().reportVideo(builder);

            if (this.video.mVideoEventListener != null) {
                this.video.mVideoEventListener.onAdLoaded(this.video.mOurBlockId);
            }
        }
    }
}
