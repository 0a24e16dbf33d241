/*
 * preload checks its inputs and asks the shared AdxAdInterstitialSDK to load the block. The status
 * derives 2 from the SDK's isReady, and show posts a ValretixInterstitialShowRunnable to the UI
 * thread. showAd is the call that hands the activity to the SDK.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adx.AdxAdInterstitialSDK;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.plugins.factory.IChannel;

import unnamed.ValretixInterstitialShowRunnable;

/**
 * The SDK's own exchange (ADX) as an interstitial network: its third block id is the ADX block,
 * whose interstitial AdxAdInterstitialSDK caches and shows.
 */
@IChannel(key = ValretixInterstitial.NAME, type = "Interstitial")
public class ValretixInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_ValretixInterstitial";
    public static final String NAME = "Valretix";

    private int mStatusCode;
    private InterstitialAdEventListener mListener;

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                        String ourBlockId, InterstitialAdEventListener listener) {
        mListener = listener;
        // The activity is checked first, then the third-party block id. Either failure is reported
        // to the listener and sets status 4, and no load starts.
        if (isActivityNull(listener, ourBlockId, activity) || checkStringEmpty(listener, ourBlockId, 3, thirdPartyBlockId)) {
            mStatusCode = 4;
            return;
        }
        mStatusCode = 1;
        AdxAdInterstitialSDK.getInstance().loadAd(thirdPartyBlockId, ourBlockId, listener);
    }

    /** Ready (2) once the loading ad's image is cached. */
    @Override
    public int getStatusCode(String ourBlockId) {
        // The stored code stays 1 during loading. For example, a stored 1 with isReady true reads
        // as 2, while a stored 3 or 4 reads as itself.
        return mStatusCode == 1 && AdxAdInterstitialSDK.getInstance().isReady() ? 2 : mStatusCode;
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        // The check uses the derived code, so show works only when loading is stored and the SDK
        // reports ready.
        if (getStatusCode(ourBlockId) != 2) {
            LogUtil.w(TAG, "show() but the ADX interstitial is not ready.");
            if (mListener != null) {
                mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "The ADX interstitial is not ready.");
            }
            return;
        }
        // Set to shown before the UI-thread post, so a second show arriving before the runnable
        // runs fails the ready check.
        mStatusCode = 3;
        MainThreadScheduler.runOnUiThread(new ValretixInterstitialShowRunnable(this, activity));
    }

    public void showAd(Activity activity) {
        AdxAdInterstitialSDK.getInstance().show(activity);
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }
}
