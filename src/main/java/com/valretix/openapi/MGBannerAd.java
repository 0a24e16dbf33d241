/*
 * Declares a banner ad's contract: showing it in a container, destroying it, checking whether it
 * is valid, and a callback for load, show, click and close events.
 */
package com.valretix.openapi;

import android.view.ViewGroup;

import com.valretix.openapi.base.MGNormalAd;

public interface MGBannerAd extends MGNormalAd {

    void show(ViewGroup container);

    void destroy();

    boolean isValid();

    interface BannerAdCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onCLose();
    }
}
