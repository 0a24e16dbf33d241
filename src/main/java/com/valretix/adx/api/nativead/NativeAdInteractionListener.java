package com.valretix.adx.api.nativead;

/** What a bound ADX native ad tells the app. */
public interface NativeAdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdError(int code, String message);
}
