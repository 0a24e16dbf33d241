// Stand-in for the QYS ad SDK's splash (com.quys.libs.open.QYSplashAd): shows a plain splash in the container once made.
package com.quys.libs.open;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quys.libs.StandInAdView;

public class QYSplashAd {
    public QYSplashAd(Activity activity, ViewGroup container, String placementId, String adId, QYSplashListener listener) {
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adId)) {
            StandInAdView.onMain(() -> listener.onAdError(QYAd.NO_ID, "placement id or ad id is empty"));
            return;
        }
        // The splash is added at once for any non-empty ids, without the network request the real
        // SDK makes first.
        container.addView(new StandInAdView(activity, "QYS splash")
                        .onClick(listener::onAdClick)
                        .onClose(listener::onAdDismissed),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdView.onMain(listener::onAdReady);
    }
}
