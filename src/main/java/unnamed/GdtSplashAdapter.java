/*
 * Fetches and shows a splash ad into the given container through the com.qq.e SplashAD class. If
 * that SDK class is reported missing, it reports a load failure to the listener instead.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashAdapter implements SplashAdapter {

    @Override
    public void loadSplash(final Activity activity, final ViewGroup container, final AdPosition adPosition,
                           final OnAuSplashAdListener adListener) {
        String className = "com.qq.e.ads.splash.SplashAD";
        boolean isClassMissing = ClassChecker.isClassMissing(className);
        // When the class is absent, the method returns before SplashAD is ever constructed; with a
        // null listener the failure goes unreported.
        if (isClassMissing) {
            if (adListener != null) {
                String reason = AdErrorMessages.sdkClassNotFoundMessage(className);
                String msg = AdErrorMessages.adLoadFailedMessage("Splash", reason);
                adListener.onSplashLoadFailed(msg);
            }
            return;
        }

        // The app id comes from platform data looked up by the position's platformName, and the
        // position id comes from adPosition itself.
        PlatformData data = AdPositionMetaProvider.getPlatformData(adPosition.platformName);
        final GdtSplashListener gdtSplashListener = new GdtSplashListener(GdtSplashAdapter.this, adListener, adPosition);
        // The SplashAD object is not kept; results reach the caller only through the
        // GdtSplashListener, which holds this adapter, the caller's listener and the position.
        new SplashAD(activity, data.appId, adPosition.positionId, gdtSplashListener).fetchAndShowIn(container);
    }

}
