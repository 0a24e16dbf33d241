// Stand-in for the Uniplay ad SDK's interstitial (com.uniplay.adsdk.InterstitialAd): a plain full-screen view over the activity.
package com.uniplay.adsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    private final String appId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String appId) {
        this.appId = appId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        // Any non-empty app id is ready after one main-thread post, unlike the Uniplay SDK, which
        // fetches the ad over the network.
        StandInAdView.onMain(() -> {
            ready = !TextUtils.isEmpty(appId);
            if (ready) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdFailed("app id is empty");
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        ready = false;
        new StandInAdView(activity, "Uniplay interstitial")
                .onClick(() -> listener.onInterstitialAdClick())
                .onClose(() -> listener.onInterstitialAdClose())
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onInterstitialAdShow());
    }
}
