/*
 * Runnable that tells the owner's VideoCallback the video has loaded. The callback is read when
 * the runnable runs, and a null callback means nothing happens.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoLoadedNotifier implements Runnable {

    final MGVideoAdImpl.VideoListener holder;

    public VideoLoadedNotifier(MGVideoAdImpl.VideoListener h) {
        holder = h;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGVideoAd.VideoCallback) holder.owner.mCallback).onLoaded();
        }
    }
}
