// Stand-in for the QYS ad SDK's interstitial (com.quys.libs.open.QYInterstitialAd): a plain full-screen view over the activity.
package com.quys.libs.open;

import android.app.Activity;

import com.quys.libs.StandInAdView;

public class QYInterstitialAd extends QYAd {
    public QYInterstitialAd(Activity activity, String placementId, String adId, QYInterstitialListener listener) {
        super(activity, placementId, adId, listener);
    }

    public void showAd() {
        StandInAdView view = view("QYS interstitial", true);
        if (view != null) view.showOver(activity);
    }
}
