/*
 * Wraps one fixed native ad request. The constructor keeps the activity, the slot and the app's
 * listener. loadAd passes them to the shared FixedNativeAdStrategy with a
 * FixedNativeAdEventListener built around this object.
 */
package com.valretix.ads.api;

import android.app.Activity;

import com.valretix.core.strategy.FixedNativeAdStrategy;

import java.util.List;

import unnamed.FixedNativeAdEventListener;

/** Loads fixed native ads for a slot; the listener hears the NativeData list or the AdError. */
public class ValretixFixedNativeAd {

    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeData> ads);

        void onAdError(AdError error);
    }

    private final Activity mActivity;
    private final AdSlot mAdSlot;
    /**
     * Public, so the FixedNativeAdEventListener handed to the strategy can reach the app's
     * listener through this object.
     */
    public final NativeAdLoadListener loadListenerProxy;

    public ValretixFixedNativeAd(Activity activity, AdSlot adSlot, NativeAdLoadListener listener) {
        mActivity = activity;
        mAdSlot = adSlot;
        loadListenerProxy = listener;
    }

    public void loadAd() {
        FixedNativeAdStrategy.getInstance().loadAd(mActivity, mAdSlot, new FixedNativeAdEventListener(this));
    }
}
