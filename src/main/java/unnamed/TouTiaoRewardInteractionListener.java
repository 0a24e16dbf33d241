/*
 * Forwards playback events of a loaded TouTiao reward video to the provider's helper, reached
 * through the load listener that created this object. Show, bar click, close and completion map to
 * the matching helper events, while play errors and reward verification are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class TouTiaoRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final TouTiaoRewardLoadListener owner;

    TouTiaoRewardInteractionListener(TouTiaoRewardLoadListener preRewardListener) {
        this.owner = preRewardListener;
    }

    //视频广告展示
    @Override
    public void onAdShow() {
        owner.owner.helper.onVideoAdShow();
    }

    //视频广告的点击事件
    @Override
    public void onAdVideoBarClick() {
        owner.owner.helper.onVideoAdClicked();
    }

    //视频广告的关闭事件
    @Override
    public void onAdClose() {
        owner.owner.helper.onVideoAdClosed();
        // Only a normal close queues a reload; the skip handler below reports a close without
        // posting one.
        MainThreadPoster.post(new TouTiaoCloseTask(this));
    }

    //视频广告的播放完成事件
    @Override
    public void onVideoComplete() {
        owner.owner.helper.onVideoAdComplete();
    }

    //视频广告的播放错误事件
    @Override
    public void onVideoError() {
    }

    //视频广告的播放完成后的奖励校验回调。rewardVerify：是否有效。rewardAmount：奖励的数量。rewardName：奖励的名称
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    //视频广告的播放跳过事件。
    @Override
    public void onSkippedVideo() {
        // A skip is reported to the helper as a close.
        owner.owner.helper.onVideoAdClosed();
    }
}
