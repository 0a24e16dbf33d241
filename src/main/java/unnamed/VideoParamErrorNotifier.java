/*
 * Runnable that reports a video load failure with code -1 and a message about a null activity or
 * block id. Nothing is reported when the video ad has no callback.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoParamErrorNotifier implements Runnable {

    final MGVideoAdImpl video;

    public VideoParamErrorNotifier(MGVideoAdImpl s) {
        video = s;
    }

    @Override
    public void run() {
        if (video.mCallback != null) {
            ((MGVideoAd.VideoCallback) video.mCallback).onLoadedFailed(-1, "activity and blockId won'n be null");
        }
    }
}
