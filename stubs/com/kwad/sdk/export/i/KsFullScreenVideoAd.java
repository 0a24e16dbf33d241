// Stand-in for the Kuaishou ad SDK's full-screen video (com.kwad.sdk.export.i.KsFullScreenVideoAd): a plain view over the activity, played to the end when closed.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.StandInAdView;
import com.kwad.sdk.video.VideoPlayConfig;

/**
 * Shows a plain view over the activity; closing it reports play end then dismissal, and after one
 * show isAdEnable gives false.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, VideoPlayConfig config) {
        shown = true;
        new StandInAdView(activity, "Kuaishou video")
                .onClick(() -> listener.onAdClicked())
                .onClose(() -> {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onVideoPlayStart());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
