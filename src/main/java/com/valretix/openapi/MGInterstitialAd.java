/*
 * An interstitial ad object: after load, show displays it if isValid, and InterstitialCallback
 * reports load, show, click and close events or failures.
 */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

public interface MGInterstitialAd extends MGNormalAd {

    void show();

    boolean isValid();

    interface InterstitialCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }
}
