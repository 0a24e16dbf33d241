package com.valretix.room_kuaishou.platform.feed;

import com.kwad.sdk.export.i.KsNativeAd;
import com.valretix.ads.api.MGFeedData;

/** A Kuaishou feed ad: its KsNativeAd, bound by KuaiShouFeed. */
public class KuaiShouFeedData extends MGFeedData {

    /**
     * The feed and ad are handed unchanged to MGFeedData.
     */
    public KuaiShouFeedData(KuaiShouFeed feed, KsNativeAd ad) {
        super(feed, ad);
    }
}
