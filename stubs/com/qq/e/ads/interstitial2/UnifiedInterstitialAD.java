// Stands in for the GDT SDK (com.qq.e): an interstitial, a plain view in a full-screen dialog with a close control.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandInAd;

/**
 * Makes the ad locally instead of fetching it from the network, so a load succeeds whenever the
 * ids are present, and it is always a still image shown in a dialog.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final boolean appIdGiven;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, false, null, posId, listener);
    }

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this(activity, true, appId, posId, listener);
    }

    private UnifiedInterstitialAD(Activity activity, boolean appIdGiven, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appIdGiven = appIdGiven;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        String missing = StandInAd.missingId(appIdGiven, appId, posId);
        StandInAd.onMain(() -> {
            if (missing != null) {
                listener.onNoAD(StandInAd.idError(missing));
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        showFullScreenAD(activity);
    }

    /** Shows a loaded ad once; a second show, or one before the load, does nothing. */
    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        dialog = StandInAd.showInDialog(activity, "GDT interstitial", () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /** 1: a still image; the stand-in has no video ads (2). */
    public int getAdPatternType() {
        return 1;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        // a still image plays no video
    }

    /**
     * The four video setters ignore their arguments.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }
}
