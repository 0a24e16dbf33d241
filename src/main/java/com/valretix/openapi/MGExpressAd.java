/*
 * Declares an express ad with two callback contracts: one reports the loaded list or a load
 * failure, and the other reports render, show, click and close events of a rendered ad.
 */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGExpressAd extends MGNormalAd {

    interface ExpressAdLoadCallback {
        /** The loaded ads, each an express data object to render. */
        void onLoaded(List list);

        void onLoadFailed(int code, String message);
    }

    interface ExpressAdInteractCallback {
        void onRender();

        void onRenderFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }
}
