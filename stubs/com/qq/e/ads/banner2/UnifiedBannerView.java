// Stands in for the GDT SDK (com.qq.e): a banner, a plain view with a close control.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.StandInAd;

public class UnifiedBannerView extends StandInAd {
    private final boolean appIdGiven;
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, false, null, posId, listener);
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, true, appId, posId, listener);
    }

    private UnifiedBannerView(Activity activity, boolean appIdGiven, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity, "GDT banner");
        this.appIdGiven = appIdGiven;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        // a click opens the ad's page, which leaves the app
        wire(listener::onADExposure, () -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        }, listener::onADClosed);
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
        // the stand-in's ads never download
    }

    public void setRefresh(int seconds) {
        // the stand-in's banner never changes, so there is nothing to refresh
    }

    public void loadAD() {
        String missing = StandInAd.missingId(appIdGiven, appId, posId);
        StandInAd.onMain(missing == null ? listener::onADReceive : () -> listener.onNoAD(StandInAd.idError(missing)));
    }

    public void destroy() {
        // nothing to free: the stand-in holds no player or download
    }
}
