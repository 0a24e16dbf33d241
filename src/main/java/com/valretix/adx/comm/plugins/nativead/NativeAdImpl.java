package com.valretix.adx.comm.plugins.nativead;

import com.valretix.adx.api.nativead.AdLoadListener;
import com.valretix.adx.config.ADXConfigManager;

import unnamed.ConfigLoadListener;

/**
 * Loads the ADX native ads of a block: the exchange's answer becomes one NativeAdData. Status: 0
 * idle, 1 loading, 2 done.
 */
public class NativeAdImpl {

    public final String mBlockId;
    public volatile int mStatus;
    public final AdLoadListener mOutwardAdListener;

    public NativeAdImpl(String blockId, AdLoadListener listener) {
        mBlockId = blockId;
        mOutwardAdListener = listener;
    }

    public void loadAd() {
        // A second call while loading is ignored. At status 0 or 2 a new load starts.
        if (mStatus == 1) {
            return;
        }
        mStatus = 1;
        // 5 is the native ad type in ADXConfigManager.
        ADXConfigManager.getInstance().requestConfig(5, mBlockId, new ConfigLoadListener(this));
    }
}
