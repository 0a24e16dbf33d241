/*
 * Maps rewarded ad SDK callbacks onto the video object. Each callback logs, may update the video's
 * status code and report event codes, and then notifies the video's event listener when it is set.
 * Load readiness sets status 2, showing sets 3 and an SDK error sets 4. Closing and finishing
 * leave the status alone.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_oneway.platform.video.OnewayVideo;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayRewardVideoListener implements OWRewardedAdListener {
    final OnewayVideo video;

    public OnewayRewardVideoListener(OnewayVideo video) {
        this.video = video;
    }

    //广告加载成功
    public void onAdReady() {
        LogUtil.d(OnewayVideo.TAG, "onAdReady");

        video.reportEvent("04");
        video.mStatusCode = 2;

        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }

    public void onAdShow(String s) {
        LogUtil.d(OnewayVideo.TAG, "onAdShow tag : " + s);
        video.mStatusCode = 3;
        video.reportEvent("05");

        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, "Oneway");
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    public void onAdClick(String s) {
        LogUtil.d(OnewayVideo.TAG, "onAdClick");
        video.reportEvent("06");

        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }
    }

    /**
     * Event 07 is reported first for every close type, and then the type picks the outcome.
     * SKIPPED reports 16 and finishes with false. COMPLETED reports 08 and finishes with true.
     * ERROR reports a play failure and onUnlockPlatform(2) with no extra event. Any other type
     * gets no listener call.
     */
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        LogUtil.d(OnewayVideo.TAG, "OnAdClose: " + s + ", result: " + onewayAdCloseType);
        video.reportEvent("07");
        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
            video.reportEvent("16");
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onVideoFinished(video.mOurBlockId, false);
            }
        } else if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            video.reportEvent("08");
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onVideoFinished(video.mOurBlockId, true);
            }
        } else if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

    /**
     * Only logged; the finished state is reported from onAdClose.
     */
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        LogUtil.d(OnewayVideo.TAG, "onAdFinish: " + s + ", type: " + onewayAdCloseType + "s1: " + s1);
    }

    /**
     * An SDK error is always passed to the listener as a load failure with INTERNAL_ERROR,
     * whatever stage it happens in.
     */
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        LogUtil.e(OnewayVideo.TAG, "Error : " + onewaySdkError + " " + s);

        video.mStatusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoadFailed("", ValretixAdsError.INTERNAL_ERROR, s);
        }
    }
}
