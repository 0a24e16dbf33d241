package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

/**
 * Runnable that reports a splash failure; the code passed on is the enum ordinal, so reordering
 * ValretixAdsError constants changes the codes callers see.
 */
public class SplashFailNotifier implements Runnable {

    final MGSplashImpl.SplashListener holder;
    final ValretixAdsError error;
    final String message;


    public SplashFailNotifier(MGSplashImpl.SplashListener h, ValretixAdsError e, String m) {
        holder = h;
        error = e;
        message = m;
    }

    @Override
    public void run() {
        if (holder.owner.mCallback != null) {
            ((MGSplashAd.SplashCallback) holder.owner.mCallback).onFailed(error.ordinal(), message);
        }
    }
}
