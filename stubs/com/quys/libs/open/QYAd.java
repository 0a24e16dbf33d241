// Load and show shared by the QYS ad SDK stand-in's ads (no such class in the real SDK): both ids make a plain ad, a missing one fails through onAdError.
package com.quys.libs.open;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quys.libs.StandInAdView;

abstract class QYAd {
    static final int NO_ID = 40001;

    final Activity activity;
    private final String placementId;
    private final String adId;
    private final QYAdListener listener;
    private boolean loaded;

    QYAd(Activity activity, String placementId, String adId, QYAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAdView.onMain(() -> {
            loaded = !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(adId);
            if (loaded) {
                listener.onAdSuccess();
            } else {
                listener.onAdError(NO_ID, "placement id or ad id is empty");
            }
        });
    }

    /** The loaded ad's view, or null after onAdError when nothing is loaded; it reports onAdReady once shown. */
    StandInAdView view(String word, boolean closeable) {
        if (!loaded) {
            StandInAdView.onMain(() -> listener.onAdError(NO_ID, "no ad loaded"));
            return null;
        }
        loaded = false;
        StandInAdView view = new StandInAdView(activity, word);
        view.onClick(listener::onAdClick);
        if (closeable) {
            view.onClose(() -> {
                if (listener instanceof QYRewardVideoListener) {
                    ((QYRewardVideoListener) listener).onAdVideoCompletion();
                }
                listener.onAdClose();
            });
        }
        StandInAdView.onMain(listener::onAdReady);
        return view;
    }

    void showIn(ViewGroup container, StandInAdView view, int width, int height) {
        if (view != null) container.addView(view, new ViewGroup.LayoutParams(width, height));
    }
}
