/*
 * Runnable that forwards a video click to the owner's VideoCallback. The callback is read when the
 * runnable runs, not when it is built, and a null callback means nothing happens.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoClickNotifier implements Runnable {

    final MGVideoAdImpl.VideoListener holder;

    public VideoClickNotifier(MGVideoAdImpl.VideoListener h) {
        holder = h;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGVideoAd.VideoCallback) holder.owner.mCallback).onClick();
        }
    }
}
