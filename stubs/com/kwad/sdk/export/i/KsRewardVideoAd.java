// Stand-in for the Kuaishou ad SDK's rewarded video (com.kwad.sdk.export.i.KsRewardVideoAd): a plain view over the activity, played to the end and rewarded when closed.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.StandInAdView;
import com.kwad.sdk.video.VideoPlayConfig;

/**
 * Shows a plain view over the activity; closing it reports play end, then the reward, then
 * dismissal.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
        new StandInAdView(activity, "Kuaishou video")
                .onClick(() -> listener.onAdClicked())
                .onClose(() -> {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onVideoPlayStart());
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
