/*
 * Runnable that tells the owner's SplashCallback the splash is ready. The callback is read when
 * the runnable runs, and a null callback means nothing happens.
 */
package unnamed;

import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

public class SplashReadyNotifier implements Runnable {

    final MGSplashImpl.SplashListener holder;

    public SplashReadyNotifier(MGSplashImpl.SplashListener h) {
        holder = h;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGSplashAd.SplashCallback) holder.owner.mCallback).onReady();
        }
    }
}
