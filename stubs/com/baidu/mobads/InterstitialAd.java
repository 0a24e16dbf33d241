// Stand-in for the Baidu ad SDK's interstitial (com.baidu.mobads.InterstitialAd): a plain full-screen view over the activity.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    private final String adId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the ad id alone; the real SDK fetches the ad from Baidu's server.
     */
    public void loadAd() {
        StandInAdView.onMain(() -> {
            ready = !TextUtils.isEmpty(adId);
            if (listener == null) return;
            if (ready) {
                listener.onAdReady();
            } else {
                listener.onAdFailed("ad id is empty");
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        new StandInAdView(activity, "Baidu interstitial")
                .onClick(() -> listener.onAdClick(this))
                .onClose(() -> listener.onAdDismissed())
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onAdPresent());
    }
}
