// Stand-in for the QYS ad SDK's rewarded video (com.quys.libs.open.QYRewardVideoAd): a plain view over the activity, watched in full when closed.
package com.quys.libs.open;

import android.app.Activity;

import com.quys.libs.StandInAdView;

public class QYRewardVideoAd extends QYAd {
    public QYRewardVideoAd(Activity activity, String placementId, String adId, QYRewardVideoListener listener) {
        super(activity, placementId, adId, listener);
    }

    public void showAd() {
        StandInAdView view = view("QYS video", true);
        if (view != null) view.showOver(activity);
    }
}
