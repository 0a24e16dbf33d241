/*
 * Relays playback events from the video player to Valretix_YSVideo's listener and adds SDK
 * exposure, click and close calls plus status updates. Finishing clears both the ad and html
 * flags, so a new cache-ready and download pair must complete before the next onAdLoaded. Load
 * callbacks and onUnlockPlatform are ignored here.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.videonative.Valretix_YSVideo;
import com.valretix.platform.videonative.VideoNativeManager;

public class VideoEventForwarder implements VideoEventListener {

    final Valretix_YSVideo video;

    public VideoEventForwarder(Valretix_YSVideo video) {
        this.video = video;
    }

    @Override
    public void onVideoStarted(String blockId, String platformName) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onVideoStarted");
        // Starting sets status 3, reports exposure to the SDK when set, and tells the app.
        this.video.mStatusCode = 3;
        if (this.video.mAdxAdNativeSDK != null) {
            this.video.mAdxAdNativeSDK.onAdExposure(this.video.mNativeAdBeanPro);
        }
        if (this.video.mVideoEventListener != null) {
            // The incoming platform name is replaced by "Valretix_YS", while the block id passes
            // through unchanged.
            this.video.mVideoEventListener.onVideoStarted(blockId, "Valretix_YS");
        }
    }

    @Override
    public void onAdLoaded(String blockId) {

    }

    @Override
    public void onAdLoadFailed(String blockId, ValretixAdsError code, String msg) {

    }

    @Override
    public void onVideoFinished(String blockId, boolean adEnded) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onVideoFinished:" + adEnded);
        if (this.video.mAdxAdNativeSDK != null) {
            // The SDK hears about the close whether or not the video played to its end.
            this.video.mAdxAdNativeSDK.onAdClose(this.video.mNativeAdBeanPro);
        }
        // Clearing both flags resets the handshake between VideoCacheReadyListener and
        // VideoDownloadListener.
        this.video.ad = false;
        this.video.html = false;
        // Event "08" is reported only when adEnded is true; an early close reports nothing but
        // still notifies the listener.
        if (adEnded) {
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setEventType("08")
                    .setDspId("Valretix_YS")
                    .setDspVersion("5.1.6.0")
                    .setBlockId(this.video.mOurBlockId);
            ReportHelper.getInstance().reportVideo(builder);
        }
        if (this.video.mVideoEventListener != null) {
            this.video.mVideoEventListener.onVideoFinished(blockId, adEnded);
        }
    }

    @Override
    public void onVideoClicked(String blockId) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onVideoClicked");
        Activity context = VideoNativeManager.getInstance().getActivity();
        // The SDK click needs a live activity from VideoNativeManager; with a null or finishing
        // activity, only the app listener hears about the click.
        if (this.video.mAdxAdNativeSDK != null
                && context != null
                && !context.isFinishing()) {
            this.video.mAdxAdNativeSDK.onAdClick(context, this.video.mNativeAdBeanPro);
        }
        if (this.video.mVideoEventListener != null) {
            this.video.mVideoEventListener.onVideoClicked(blockId);
        }
    }

    @Override
    public void onPlayFailed(String msg) {
        LogUtil.d("ValretixAds_Valretix_YSVideo", "onPlayFailed");
        // A play failure sets status 4 and does not call the SDK.
        this.video.mStatusCode = 4;
        if (this.video.mVideoEventListener != null) {
            this.video.mVideoEventListener.onPlayFailed(msg);
        }
    }

    @Override
    public void onUnlockPlatform(int paltFormFlag) {

    }
}
