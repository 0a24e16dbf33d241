package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.valretix.openapi.MGAds;

/**
 * Valretix 开屏广告提供者
 *
 */
public class ValretixSplashProvider implements SplashAdapter {
    @Override
    public void loadSplash(Activity activity, ViewGroup container,
                           AdPosition adPosition, OnAuSplashAdListener adListener) {
        String clsName = "com.valretix.openapi.MGSplashAd";
        // Fails fast through the listener when the Valretix SDK is not on the classpath, instead of
        // throwing at the SDK call.
        if (ClassChecker.isClassMissing(clsName)) {
            if (adListener != null) {
                adListener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", AdErrorMessages.sdkClassNotFoundMessage(clsName)));
            }
            return;
        }

        // Load and show happen in one call, so the callback receives both load and display events.
        MGAds.creator().splashObtain(activity, adPosition.positionId, container, null, new ValretixSplashCallback(this, adListener, adPosition))
                .loadAndShow();
    }



}
