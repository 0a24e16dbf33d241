// Stand-in for the Sigmob ad SDK's full-screen video (com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd): a plain view over the activity, played to the end when closed.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.StandInAdView;
import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd SHARED = new WindFullScreenVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        String id = request.placementId;
        // Any non-empty placement id loads here, whereas the Sigmob SDK requests the video from
        // its server and can fail with no fill.
        StandInAdView.onMain(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onFullScreenVideoAdLoadError(WindAdError.NO_PLACEMENT, id);
                return;
            }
            ready.add(id);
            listener.onFullScreenVideoAdPreLoadSuccess(id);
            listener.onFullScreenVideoAdLoadSuccess(id);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        String id = request.placementId;
        ready.remove(id);
        new StandInAdView(activity, "Sigmob video")
                .onClick(() -> listener.onFullScreenVideoAdClicked(id))
                .onClose(() -> {
                    listener.onFullScreenVideoAdPlayEnd(id);
                    listener.onFullScreenVideoAdClosed(id);
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onFullScreenVideoAdPlayStart(id));
    }
}
