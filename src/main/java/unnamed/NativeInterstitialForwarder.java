/*
 * Relays events from an inner interstitial ad to ValretixNative's listener, and before relaying
 * sets mStatusCode to 3 on show, 4 on failure and 2 on cache ready.
 */
package unnamed;

import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.ValretixNative;

/**
 * Forwards interstitial events from the inner ad to the listener held by ValretixNative. Each event
 * is reported under mOurBlockId, never the incoming block id, so callers only ever see their own
 * id.
 */
public class NativeInterstitialForwarder implements InterstitialAdEventListener {

    /**
     * Shared with the ad object: each event writes its mStatusCode and reads its listener and
     * mOurBlockId at that moment, so a listener set later still receives the events that follow.
     */
    final ValretixNative nativeAd;

    public NativeInterstitialForwarder(ValretixNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdShow(String blockId, String adType) {
        this.nativeAd.mStatusCode = 3;
        if (this.nativeAd.mInterstitialAdEventListener != null) {
            // The incoming platform name is replaced by the fixed string "Valretix".
            this.nativeAd.mInterstitialAdEventListener.onAdShow(this.nativeAd.mOurBlockId, "Valretix");
        }
    }

    @Override
    public void onAdClick(String blockId) {
        if (this.nativeAd.mInterstitialAdEventListener != null) {
            this.nativeAd.mInterstitialAdEventListener.onAdClick(this.nativeAd.mOurBlockId);
        }
    }

    @Override
    public void onAdClose(String blockId) {
        if (this.nativeAd.mInterstitialAdEventListener != null) {
            this.nativeAd.mInterstitialAdEventListener.onAdClose(this.nativeAd.mOurBlockId);
        }
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String msg) {
        // The status is set even when no listener is attached, so the ad's state records the
        // failure either way.
        this.nativeAd.mStatusCode = 4;
        if (this.nativeAd.mInterstitialAdEventListener != null) {
            // Whatever error the inner ad reported, the listener receives INTERNAL_ERROR; only the
            // message passes through.
            this.nativeAd.mInterstitialAdEventListener.onAdFailed(this.nativeAd.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
        }
    }

    @Override
    public void onCacheReady(String blockId) {
        this.nativeAd.mStatusCode = 2;
        if (this.nativeAd.mInterstitialAdEventListener != null) {
            this.nativeAd.mInterstitialAdEventListener.onCacheReady(this.nativeAd.mOurBlockId);
        }
    }
}
