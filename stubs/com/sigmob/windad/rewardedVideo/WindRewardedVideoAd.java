// Stand-in for the Sigmob ad SDK's rewarded video (com.sigmob.windad.rewardedVideo.WindRewardedVideoAd): a plain view over the activity, watched in full when closed.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.StandInAdView;
import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        String id = request.placementId;
        StandInAdView.onMain(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onVideoAdLoadError(WindAdError.NO_PLACEMENT, id);
                return;
            }
            ready.add(id);
            listener.onVideoAdPreLoadSuccess(id);
            listener.onVideoAdLoadSuccess(id);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String id = request.placementId;
        ready.remove(id);
        new StandInAdView(activity, "Sigmob video")
                .onClick(() -> listener.onVideoAdClicked(id))
                .onClose(() -> {
                    listener.onVideoAdPlayEnd(id);
                    // Every close reports a complete reward here, while the Sigmob SDK sets
                    // isComplete from how far the video actually played.
                    listener.onVideoAdClosed(new WindRewardInfo(true), id);
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onVideoAdPlayStart(id));
    }
}
