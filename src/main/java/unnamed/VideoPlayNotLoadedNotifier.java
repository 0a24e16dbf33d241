/*
 * Runnable that reports an attempt to play before loading, calling onPlayFailed with the fixed
 * code 1020. Unlike the listener-based notifiers, it takes the video ad directly.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoPlayNotLoadedNotifier implements Runnable {

    final MGVideoAdImpl video;

    public VideoPlayNotLoadedNotifier(MGVideoAdImpl v) {
        video = v;
    }

    @Override
    public void run() {
        if (video.mCallback != null) {
            ((MGVideoAd.VideoCallback) video.mCallback).onPlayFailed(1020, "please call load() first");
        }
    }
}
