// Stand-in for the QYS ad SDK's banner (com.quys.libs.open.QYBannerAd): a plain banner of the asked size in dp.
package com.quys.libs.open;

import android.app.Activity;
import android.view.ViewGroup;

public class QYBannerAd extends QYAd {
    private final boolean hideClose;
    private final int width;
    private final int height;

    public QYBannerAd(Activity activity, String placementId, String adId, QYBannerListener listener,
                      boolean hideClose, int width, int height) {
        super(activity, placementId, adId, listener);
        this.hideClose = hideClose;
        this.width = width;
        this.height = height;
    }

    public void showAd(ViewGroup container) {
        float density = activity.getResources().getDisplayMetrics().density;
        showIn(container, view("QYS banner", !hideClose), (int) (width * density), (int) (height * density));
    }
}
