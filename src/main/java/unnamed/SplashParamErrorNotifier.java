/*
 * Runnable that reports a splash failure with code -1 and a message about null activity, container
 * or block id arguments. Nothing is reported when the splash ad has no callback.
 */
package unnamed;

import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.ad.MGSplashImpl;

public class SplashParamErrorNotifier implements Runnable {

    final MGSplashImpl splash;

    public SplashParamErrorNotifier(MGSplashImpl s) {
        splash = s;
    }

    @Override
    public void run() {
        if (splash.mCallback != null) {
            ((MGSplashAd.SplashCallback) splash.mCallback)
                    .onFailed(-1, "activity、container and blockId params won'n be null");
        }
    }
}
