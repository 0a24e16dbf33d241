/*
 * Handles the HTML download for a video. On completion it marks html, gunzips the file at
 * mHtmlUrl, and if the cached ad is already in place it sets status 2, reports event "04" and
 * calls onAdLoaded. A download failure goes straight to the listener.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.videonative.Valretix_YSVideo;

public class VideoDownloadListener implements DownloadListener {

    final Valretix_YSVideo video;

    public VideoDownloadListener(Valretix_YSVideo video) {
        this.video = video;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double process, long speed) {

    }

    @Override
    public void onDownloadCompleted() {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onDownloadCompleted");
        // html is set before ad is checked, mirroring VideoCacheReadyListener, so whichever of the
        // two completes second announces the load.
        this.video.html = true;
        IdsUtil.gunzip(this.video.mHtmlUrl);
        if (this.video.ad) {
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

    @Override
    public void onDownloadFailed(String msg) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onDownloadFailed: " + msg);
        if (this.video.mVideoEventListener != null) {
            // This path changes neither mStatusCode nor html; the listener gets INTERNAL_ERROR
            // along with the download's message.
            this.video.mVideoEventListener.onAdLoadFailed(this.video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
        }
    }
}
