/*
 * Receives the outcome of a TouTiao reward-video request. Errors become load-failure messages that
 * include the SDK's error code. A loaded ad is stored on the owning TouTiaoVideoAd with an
 * interaction listener attached, so show() can play it.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mob4399.adunion.core.model.AdPosition;

class TouTiaoRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    final TouTiaoVideoAd owner;
    final AdPosition position;

    TouTiaoRewardLoadListener(final TouTiaoVideoAd p, AdPosition position1) {
        this.owner = p;
        this.position = position1;
    }

    @Override
    public void onError(int code, String msg) {
        owner.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", code, msg));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The helper is told first and the ad is stored after; until the next line runs, show()
        // fails with "AD not ready now!".
        owner.helper.onVideoAdLoaded();
        owner.rewardVideoAd = ad;
        owner.rewardVideoAd.setRewardAdInteractionListener(new TouTiaoRewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached() {
    }
}
