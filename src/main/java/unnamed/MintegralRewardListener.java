/*
 * Bridges Mintegral reward-video callbacks to the helper of the owning MintegralVideoAd. Video
 * load success, show, click, completion and close map to the matching helper events, and both load
 * and show failures surface as load-failure messages. The plain onLoadSuccess and end-card
 * callbacks are ignored, so "loaded" is signalled only once the video itself is ready. A close
 * also posts MintegralCloseTask to load the next ad.
 */
package unnamed;

import com.mintegral.msdk.out.RewardVideoListener;
import com.mob4399.adunion.core.model.AdPosition;

class MintegralRewardListener implements RewardVideoListener {

    final MintegralVideoAd owner;
    final AdPosition position;

    MintegralRewardListener(MintegralVideoAd owner1, AdPosition position1) {
        this.owner = owner1;
        this.position = position1;
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        owner.helper.onVideoAdLoaded();
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
    }

    @Override
    public void onVideoLoadFail(String errorMessage) {
        owner.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", errorMessage));
    }

    @Override
    public void onAdShow() {
        owner.helper.onVideoAdShow();
    }

    /**
     * The reward flag and the other close arguments are ignored; the close is reported whether or
     * not a reward was earned.
     */
    @Override
    public void onAdClose(boolean rewardInfo, String s, float v) {
        owner.helper.onVideoAdClosed();
        MainThreadPoster.post(new MintegralCloseTask(this));
    }

    @Override
    public void onShowFail(String errorMessage) {
        owner.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", errorMessage));
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        owner.helper.onVideoAdClicked();
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        owner.helper.onVideoAdComplete();
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
    }
}
