/*
 * Runnable that forwards a splash click to the owner's SplashCallback. The callback is read when
 * the runnable runs, not when it is built, and a null callback means nothing happens.
 */
package unnamed;

import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

public class SplashClickNotifier implements Runnable {

    final MGSplashImpl.SplashListener holder;

    public SplashClickNotifier(MGSplashImpl.SplashListener h) {
        holder = h;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGSplashAd.SplashCallback) holder.owner.mCallback).onClick();
        }
    }
}
