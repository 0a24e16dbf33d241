// Stand-in for the Uniplay ad SDK's native listener (com.uniplay.adsdk.AdNativeListener).
package com.uniplay.adsdk;

import com.uniplay.adsdk.info.NativeAdInfo;

public interface AdNativeListener {
    void onAdFailed(String reason);

    void onAdRecieved(String message, NativeAdInfo info);
}
