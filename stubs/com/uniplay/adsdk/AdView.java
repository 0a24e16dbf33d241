// Stand-in for the Uniplay ad SDK's banner view (com.uniplay.adsdk.AdView): a plain banner that reports onAdShow each time it is put on screen.
package com.uniplay.adsdk;

import android.content.Context;
import android.text.TextUtils;

public class AdView extends StandInAdView {
    private final String appId;
    private AdBannerListener listener;

    public AdView(Context context, int size, String appId) {
        super(context, "Uniplay banner");
        this.appId = appId;
        onClick(() -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public void setAdListener(AdBannerListener listener) {
        this.listener = listener;
    }

    public void setCLoseBtnBig() {
    }

    public void setRefreshInterval(int seconds) {
    }

    /** Without an app id the banner fails instead. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onMain(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId)) {
                listener.onAdError("app id is empty");
            } else {
                listener.onAdShow(this);
            }
        });
    }
}
