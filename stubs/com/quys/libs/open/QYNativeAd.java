// Stand-in for the QYS ad SDK's template ad (com.quys.libs.open.QYNativeAd): a plain view filling the container.
package com.quys.libs.open;

import android.app.Activity;
import android.view.ViewGroup;

public class QYNativeAd extends QYAd {
    public QYNativeAd(Activity activity, String placementId, String adId, QYNativeListener listener) {
        super(activity, placementId, adId, listener);
    }

    public void showAd(ViewGroup container) {
        showIn(container, view("QYS ad", true), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
