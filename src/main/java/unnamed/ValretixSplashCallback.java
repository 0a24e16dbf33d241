/*
 * Adapts the Valretix SDK's splash callbacks to an OnAuSplashAdListener by posting one task per
 * event to the main thread through MainThreadPoster. Each task reads the listener and position
 * from this object, so it does not matter which thread the SDK uses. onReady and onTick are
 * ignored, and both onClose and onSkip end as onSplashDismissed.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.valretix.openapi.MGSplashAd;

class ValretixSplashCallback implements MGSplashAd.SplashCallback {
    final ValretixSplashProvider provider;
    final OnAuSplashAdListener listener;
    final AdPosition position;

    ValretixSplashCallback(ValretixSplashProvider provider, OnAuSplashAdListener listener, AdPosition position) {
        this.provider = provider;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onShow() {
        MainThreadPoster.post(new SplashExposureTask(this));
    }

    @Override
    public void onClick() {

        MainThreadPoster.post(new SplashClickTask(this));
    }

    @Override
    public void onClose() {
        MainThreadPoster.post(new SplashDismissTask(this));
    }

    @Override
    public void onTick(long millisUntilFinish) {

    }

    @Override
    public void onFailed(int code, String msg) {
        // Only msg is passed on; the numeric code is not reported to the listener.
        MainThreadPoster.post(new SplashFailedTask(this, msg));
    }

    @Override
    public void onSkip() {
        MainThreadPoster.post(new SplashSkipTask(this));
    }


}
