// Stands in for the GDT SDK (com.qq.e): old-style interstitial callbacks.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    default void onADExposure() {
    }

    default void onADClicked() {
    }

    default void onADClosed() {
    }
}
