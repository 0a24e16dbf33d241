/*
 * Drives the SDK's MTGInterstitialVideoHandler for an interstitial position. load builds a fresh
 * handler, attaches a MintegralInterstitialVideoListener and starts loading, while show posts a
 * MintegralShowTask to MainThreadPoster. Outcomes reach the caller through the inherited
 * listenerProxy, which load points at the caller's listener and position first.
 */
package unnamed;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class MintegralInterstitialAdapter extends BaseInterstitialPlatform {
    MTGInterstitialVideoHandler videoHandler;

    @Override
    public void load(Activity activity, final AdPosition adPosition, OnAuInterstitialAdListener listener) {
        // Set before the class check, so even the missing-SDK failure reaches the caller through
        // the proxy.
        this.listenerProxy.setCallback(listener);
        this.listenerProxy.setPosition(adPosition);
        // The probed class is the handler class used below, so a build that has only the video
        // handler passes here.
        if (ClassChecker.isClassMissing("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")));
            return;
        }
        // Cleared so the listener forwards this load's result; MintegralReloadTask sets it to true
        // after a close-triggered reload, which silences that reload's result.
        this.loaded.set(false);
        // Each load replaces any earlier handler; the show and reload tasks read this field at the
        // moment they run.
        this.videoHandler = new MTGInterstitialVideoHandler(activity, adPosition.placementId, adPosition.positionId);
        this.videoHandler.setInterstitialVideoListener(new MintegralInterstitialVideoListener(this, adPosition));
        this.videoHandler.load();
        AdStatReporter.reportLoad(adPosition, "3");
    }

    @Override
    public void show() {
        if (ClassChecker.isClassMissing("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")));
            return;
        }
        if (this.videoHandler != null) {
            MainThreadPoster.post(new MintegralShowTask(this));
            return;
        }
        // A null handler, as before any successful load, is reported through the load-failure
        // callback.
        this.listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", "AD not ready now!"));
    }

    @Override
    public void destroy() {

    }
}
