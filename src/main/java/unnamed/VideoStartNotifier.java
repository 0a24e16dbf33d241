/*
 * Signals the start of playback to the owner's callback. A callback of the imported specialised
 * interface gets its own start method instead of onPlay, so it never receives both, and a null
 * callback means nothing happens.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;
import com.valretix.openapi.other.LenovoVideoCallback;

public class VideoStartNotifier implements Runnable {

    final MGVideoAdImpl.VideoListener holder;

    public VideoStartNotifier(MGVideoAdImpl.VideoListener h) {
        holder = h;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            //判断类型
            if (holder.owner.mCallback instanceof LenovoVideoCallback) {
                ((LenovoVideoCallback) holder.owner.mCallback).onLenovoVideoStart();
            } else {
                ((MGVideoAd.VideoCallback) holder.owner.mCallback).onPlay();
            }
        }
    }
}
