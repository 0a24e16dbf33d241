/*
 * Runnable that hands a load failure code and message, both fixed at construction, to the owning
 * video ad's onLoadedFailed. If the owner has no callback when the runnable runs, the failure is
 * dropped.
 */
package unnamed;

import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGVideoAdImpl;

public class VideoLoadFailNotifier implements Runnable {

    final MGVideoAdImpl.VideoListener holder;
    final int code;
    final String message;

    public VideoLoadFailNotifier(MGVideoAdImpl.VideoListener h, int c, String m) {
        holder = h;
        code = c;
        message = m;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGVideoAd.VideoCallback) holder.owner.mCallback).onLoadedFailed(code, message);
        }
    }
}
