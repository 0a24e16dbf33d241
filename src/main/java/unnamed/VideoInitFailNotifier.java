/*
 * Runnable that reports a video load failure with code -1 because the SDK was not initialised. It
 * reads the callback straight from the video ad, not through a listener.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoInitFailNotifier implements Runnable {

    final MGVideoAdImpl video;

    public VideoInitFailNotifier(MGVideoAdImpl s) {
        video = s;
    }

    @Override
    public void run() {
        if (video.mCallback != null) {
            ((MGVideoAd.VideoCallback) video.mCallback).onLoadedFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
