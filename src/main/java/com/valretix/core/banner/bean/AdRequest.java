package com.valretix.core.banner.bean;

import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;

/** One banner load: the app's slot and who hears how it ends. */
public class AdRequest {

    /**
     * Both are fixed. A new load makes a new request rather than changing this one.
     */
    private final AdSlot adSlot;
    private final ValretixBannerAd.AdLoadListener adLoadListener;

    public AdRequest(AdSlot adSlot, ValretixBannerAd.AdLoadListener adLoadListener) {
        this.adSlot = adSlot;
        this.adLoadListener = adLoadListener;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public ValretixBannerAd.AdLoadListener getAdLoadListener() {
        return adLoadListener;
    }
}
