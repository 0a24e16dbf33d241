// Stand-in for the Uniplay ad SDK's video listener (com.uniplay.adsdk.VideoAdListener).
package com.uniplay.adsdk;

public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdStart();

    void onVideoAdFailed(String reason);

    void onVideoAdComplete();

    void onVideoAdClose();

    void onVideoAdProgress(int current, int total);
}
