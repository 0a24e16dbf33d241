// Stands in for the GDT SDK (com.qq.e): an old-style interstitial, a plain view in a full-screen dialog with a close control.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.StandInAd;

public class InterstitialAD {
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        String missing = StandInAd.missingId(true, appId, posId);
        StandInAd.onMain(() -> {
            if (missing != null) {
                listener.onNoAD(StandInAd.idError(missing));
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    /** Shows a loaded ad once; a second show, or one before the load, does nothing. */
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAd.showInDialog(activity, "GDT interstitial", listener::onADExposure, listener::onADClicked, listener::onADClosed);
    }
}
