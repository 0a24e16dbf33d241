// Stands in for the GDT SDK (com.qq.e): old-style banner callbacks.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    default void onADExposure() {
    }

    default void onADClicked() {
    }

    default void onADClosed() {
    }
}
