/*
 * Loads and shows Mintegral reward videos. load() records the listener and position on the helper
 * and fails through the helper when the Mintegral SDK class is absent. It then creates the handler
 * on first use and attaches a new listener for this position before loading. show() repeats the
 * class check and plays only when a handler exists.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class MintegralVideoAd extends BaseVideoAdProvider implements VideoAdProvider {
    MTGRewardVideoHandler rewardHandler;

    @Override
    public void load(Activity activity, AdPosition position, OnAuVideoAdListener listener) {
        helper.setListener(listener);
        helper.setPosition(position);
        if (ClassChecker.isClassMissing("com.mintegral.msdk.out.MTGRewardVideoHandler")) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage(
                    "Video", AdErrorMessages.sdkClassNotFoundMessage("com.mintegral.msdk.out.MTGRewardVideoHandler")));
            return;
        }

        if (rewardHandler == null) {
            // The handler is built only on the first load, using that position's placement and
            // unit ids; later loads reuse it.
            rewardHandler = new MTGRewardVideoHandler(activity, position.placementId, position.positionId);
        }
        MintegralRewardListener rewardListener = new MintegralRewardListener(this, position);
        rewardHandler.setRewardVideoListener(rewardListener);
        rewardHandler.load();
    }

    @Override
    public void show(Activity activity, AdPosition position) {
        if (ClassChecker.isClassMissing("com.mintegral.msdk.out.MTGRewardVideoHandler")) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage(
                    "Video", AdErrorMessages.sdkClassNotFoundMessage("com.mintegral.msdk.out.MTGRewardVideoHandler")));
            return;
        }
        // A handler exists once load has passed the class check; otherwise show fails with "AD not
        // ready now!".
        if (Preconditions.isNotNull(rewardHandler)) {
            rewardHandler.show("1");
        } else {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD not ready now!"));
        }
    }

}
