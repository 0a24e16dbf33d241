/*
 * Runnable that passes a millisecond value, fixed when it is built, to the splash callback's
 * onTick, so each tick needs its own instance. It is skipped when no callback is set.
 */
package unnamed;

import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

public class SplashTickNotifier implements Runnable {

    final MGSplashImpl.SplashListener holder;
    final long millis;

    public SplashTickNotifier(MGSplashImpl.SplashListener h, long m) {
        holder = h;
        millis = m;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGSplashAd.SplashCallback) holder.owner.mCallback).onTick(millis);
        }
    }
}
