package com.valretix.listener;

import com.valretix.ValretixAdsError;

/** What a video platform tells the SDK; blockId is our block id. */
public interface VideoEventListener {

    void onAdLoaded(String blockId);

    void onAdLoadFailed(String blockId, ValretixAdsError error, String message);

    void onVideoStarted(String blockId, String platformName);

    void onVideoClicked(String blockId);

    void onVideoFinished(String blockId, boolean rewarded);

    void onPlayFailed(String blockId);

    /** 1 or 2: the platform is free for the next load. */
    void onUnlockPlatform(int type);
}
