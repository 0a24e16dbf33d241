/*
 * Runnable that reports the reward result and then closes the ad, in that order, on the owner's
 * VideoCallback. Both calls are skipped together when no callback is set, so a reward is never
 * reported without a close.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoRewardNotifier implements Runnable {

    final MGVideoAdImpl.VideoListener holder;
    final boolean rewarded;

    public VideoRewardNotifier(MGVideoAdImpl.VideoListener h, boolean r) {
        holder = h;
        rewarded = r;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGVideoAd.VideoCallback) holder.owner.mCallback).onReward(rewarded);
            ((MGVideoAd.VideoCallback) holder.owner.mCallback).onClose();
        }
    }
}
