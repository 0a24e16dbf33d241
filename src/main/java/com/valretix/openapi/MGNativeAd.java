package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGNativeAd extends MGNormalAd {

    /**
     * Answers a native load with a list of ads, or a code and message.
     */
    interface NativeAdLoadCallback {
        /** The loaded ads, each a native data object to bind to the app's views. */
        void onLoaded(List list);

        void onLoadFailed(int code, String message);
    }

    /**
     * Events of a native ad once it is bound and shown.
     */
    interface NativeAdInteractCallback {
        void onClick();

        void onShow();

        void onShowFailed(int code, String message);
    }
}
