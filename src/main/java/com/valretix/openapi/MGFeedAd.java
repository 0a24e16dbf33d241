package com.valretix.openapi;

import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.base.MGNormalAd;

import java.util.List;

public interface MGFeedAd extends MGNormalAd {

    interface FeedADLoadCallback {
        /** The ads of the networks that filled, each network's as it arrives. */
        void onLoaded(List<MGFeedData> list);

        void onLoadFailed(int code, String message);
    }

    /**
     * Only click and show are reported; this interface has no close or failure callback.
     */
    interface FeedADInteractCallback {
        void onClick();

        void onShow();
    }
}
