/*
 * Translates the reward video SDK's callbacks into updates on the QYSVideo held by the owning load
 * task, and into calls on that video's event listener. The isReward flag links the calls.
 * Completion sets it, an error clears it, and a close reports event 08 only while it is set,
 * passes it to onVideoFinished and then clears it. Status goes to 2 on load, 4 on error and 3 on
 * close.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.quys.libs.open.QYRewardVideoListener;

class QYSVideoAdListener implements QYRewardVideoListener {

    final QYSVideoLoadTask task;

    QYSVideoAdListener(QYSVideoLoadTask task){
        this.task = task;
    }

    @Override
    public void onAdSuccess() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdSuccess");
        task.video.reportEvent("04");
        task.video.mStatusCode = 2;
        if (task.video.mVideoEventListener != null) {
            task.video.mVideoEventListener.onAdLoaded(task.video.mOurBlockId);
        }
    }

    @Override
    public void onAdError(int i, String s) {
        task.video.isReward=false;
        LogUtil.w("ValretixAds_QYSVideo", "onError:" + i+s);
        task.video.mStatusCode = 4;
        if (task.video.mVideoEventListener != null) {
            // The SDK's numeric code and text are folded into one message under INTERNAL_ERROR;
            // for example, 3 and "no fill" give "code:3   message:no fill".
            task.video.mVideoEventListener.onAdLoadFailed(task.video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   message:" + s);
        }
    }

    @Override
    public void onAdReady() {
        task.video.reportEvent("05");
        if (task.video.mVideoEventListener != null) {
            task.video.mVideoEventListener.onVideoStarted(task.video.mOurBlockId, "QYS");
            // onUnlockPlatform(1) is sent only together with onVideoStarted, inside the same null
            // check on the listener.
            task.video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdClick: ");
        task.video.reportEvent("06");
        if (task.video.mVideoEventListener != null) {
            task.video.mVideoEventListener.onVideoClicked(task.video.mOurBlockId);
        }
    }

    @Override
    public void onAdClose() {
        task.video.mStatusCode = 3;
        LogUtil.i("ValretixAds_QYSVideo", "onAdClose");
        if (task.video.isReward){
            // Event 08 precedes 07 and appears only when onAdVideoCompletion ran after the last
            // close or error.
            task.video.reportEvent("08");
        }
        task.video.reportEvent("07");
        if (task.video.mVideoEventListener != null) {
            task.video.mVideoEventListener.onVideoFinished(task.video.mOurBlockId, task.video.isReward);
        }
        // Cleared after the listener call, so the next play starts as unrewarded.
        task.video.isReward = false;
    }

    @Override
    public void onAdVideoCompletion() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdVideoCompletion: ");
        task.video.isReward = true;
    }
}
