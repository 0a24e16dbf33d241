package com.valretix.ads.api;

import android.view.View;

import com.valretix.openapi.MGExpressAd;

/** One express (template) ad: a view the network draws, rendered on request. */
public interface ExpressNativeAdData {

    /**
     * The view shows the network's drawing of the ad only after render has been called.
     */
    View getExpressNativeAdView();

    void render();

    void destroy();

    void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback);

    int getAdPatternType();
}
