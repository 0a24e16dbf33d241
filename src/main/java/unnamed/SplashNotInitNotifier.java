/*
 * Runnable that reports a splash failure with code -1 because the SDK was not initialised. It
 * reads the callback straight from the splash ad, not through a listener.
 */
package unnamed;

import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

public class SplashNotInitNotifier implements Runnable {

    final MGSplashImpl splash;

    public SplashNotInitNotifier(MGSplashImpl s) {
        splash = s;
    }

    @Override
    public void run() {
        if (splash.mCallback != null) {
            ((MGSplashAd.SplashCallback) splash.mCallback).onFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
