/*
 * Wraps one express native ad request. The constructor keeps the activity, the slot and the app's
 * listener. loadAd hands the activity and slot to the shared ExpressNativeAdStrategy, together
 * with an ExpressNativeAdLoadListener built around this object.
 */
package com.valretix.ads.api;

import android.app.Activity;

import com.valretix.core.strategy.ExpressNativeAdStrategy;

import java.util.List;

import unnamed.ExpressNativeAdLoadListener;

/** Loads express native ads for a slot; the listener hears the ExpressNativeAdData list or the AdError. */
public class ValretixExpressNativeAd {

    public interface NativeAdLoadListener {
        void onAdLoaded(List<ExpressNativeAdData> ads);

        void onAdError(AdError error);
    }

    private final Activity mActivity;
    private final AdSlot mAdSlot;
    /**
     * Public, so the ExpressNativeAdLoadListener given to the strategy can reach the app's
     * listener through the object it was built with.
     */
    public final NativeAdLoadListener loadListenerProxy;

    public ValretixExpressNativeAd(Activity activity, AdSlot adSlot, NativeAdLoadListener listener) {
        mActivity = activity;
        mAdSlot = adSlot;
        loadListenerProxy = listener;
    }

    public void loadAd() {
        ExpressNativeAdStrategy.getInstance().loadAd(mActivity, mAdSlot, new ExpressNativeAdLoadListener(this));
    }
}
