package com.valretix.listener;

import com.valretix.ValretixAdsError;

/** What an interstitial platform tells the SDK; blockId is our block id. */
public interface InterstitialAdEventListener {

    void onCacheReady(String blockId);

    void onAdShow(String blockId, String platformName);

    void onAdClick(String blockId);

    void onAdClose(String blockId);

    /**
     * This failure carries both the SDK's error value and a text message.
     */
    void onAdFailed(String blockId, ValretixAdsError error, String message);
}
