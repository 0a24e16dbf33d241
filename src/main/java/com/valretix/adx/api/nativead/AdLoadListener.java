package com.valretix.adx.api.nativead;

import java.util.List;

/** The outcome of loading ADX native ads. */
public interface AdLoadListener {

    void onAdLoaded(List<NativeAdData> ads);

    void onAdLoadFailed(int code, String message);
}
