// Stands in for the GDT SDK (com.qq.e): an old-style banner, a plain view with a close control when asked for.
package com.qq.e.ads.banner;

import android.app.Activity;

import com.qq.e.comm.util.StandInAd;

public class BannerView extends StandInAd {
    private final String appId;
    private final String posId;
    private boolean showClose;
    private BannerADListener listener;
    private boolean wired;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity, "GDT banner");
        this.appId = appId;
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
        // the stand-in's banner never changes, so there is nothing to refresh
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (!wired) {
            wired = true;
            wire(() -> listener.onADExposure(), () -> listener.onADClicked(), showClose ? () -> listener.onADClosed() : null);
        }
        String missing = StandInAd.missingId(true, appId, posId);
        StandInAd.onMain(missing == null ? listener::onADReceive : () -> listener.onNoAD(StandInAd.idError(missing)));
    }
}
