// Stands in for the Toutiao (Pangle) SDK (com.bytedance.sdk.openadsdk): a splash ad, a plain view that times over after 5 s unless the app counts down itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;
    private View view;
    private boolean ended;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = new StandInAd(context, "Toutiao splash", this::shown, () -> {
                if (listener != null) {
                    listener.onAdClicked(view, getInteractionType());
                }
            }, sdkCountdown ? () -> end(true) : null);
        }
        return view;
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
        if (sdkCountdown) {
            StandInAd.onMainDelayed(() -> end(false), 5000L);
        }
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** 2: opens a page in the browser; the stand-in's ads are never downloads (4). */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing to download: the stand-in's ads are never apps
    }

    /** The app shows its own skip control and countdown, so the view has neither. */
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
