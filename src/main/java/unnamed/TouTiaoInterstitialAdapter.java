/*
 * Runs interstitial loads on the TTAdSdk express-ad API. load checks that the SDK classes exist,
 * creates a TTAdNative and calls requestAd, whose TouTiaoLoadCallback stores the first returned ad
 * and binds listeners through bindExpressAd. TouTiaoInteractionListener signals loaded after
 * rendering, and a dismiss calls requestAd again. show displays the stored ad over the saved
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class TouTiaoInterstitialAdapter extends BaseInterstitialPlatform {
    private TTAdNative ttAdNative = null;
    private Activity activity;
    /**
     * Latest ad delivered by TouTiaoLoadCallback; show and destroy act on it.
     */
    TTNativeExpressAd expressAd;
    /**
     * Read by the listeners for stat reports and for the new request after a dismiss.
     */
    AdPosition adPosition;

    @Override
    public void load(Activity activity, final AdPosition adPosition, OnAuInterstitialAdListener listener) {
        this.adPosition = adPosition;
        this.activity = activity;
        // The proxy is set before the class checks, but those checks call the raw listener
        // directly, guarded by Preconditions.isNotNull.
        this.listenerProxy.setCallback(listener);
        this.listenerProxy.setPosition(adPosition);
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", AdErrorMessages.sdkClassNotFoundMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        requestAd(adPosition);
    }

    /**
     * Relies on the ttAdNative created in load; the dismiss handler calls this again with the same
     * position.
     */
    void requestAd(AdPosition adPosition) {
        AdStatReporter.reportLoad(adPosition, "3");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 640)
                .build();
        // The callback holds this adapter, so a returned ad lands in expressAd, ready for show().
        ttAdNative.loadInteractionExpressAd(adSlot, new TouTiaoLoadCallback(this));
    }

    void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TouTiaoInteractionListener(this, ad));
        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TouTiaoDownloadListener(this));
    }

    @Override
    public void show() {
        if (expressAd != null && activity != null) {
            // The view can still sit in a parent from an earlier show, so it is detached before
            // being shown again.
            if (expressAd.getExpressAdView().getParent() != null) {
                ((ViewGroup) expressAd.getExpressAdView().getParent()).removeView(expressAd.getExpressAdView());
            }
            expressAd.showInteractionExpressAd(activity);
            return;
        }
        // Reached when no ad has arrived yet or load never saved an activity.
        listenerProxy.onInterstitialLoadFailed(AdErrorMessages.adLoadFailedMessage("Interstitial", "AD not ready now!"));
    }

    @Override
    public void destroy() {
        if (this.expressAd != null) {
            this.expressAd.destroy();
        }
    }
}
