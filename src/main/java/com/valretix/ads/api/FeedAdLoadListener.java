package com.valretix.ads.api;

import java.util.List;

/** The answer of a feed load: the ads, or an error code with its message. */
public interface FeedAdLoadListener {

    /**
     * Each MGFeedData in the list is to be released once the app no longer shows it.
     */
    void onAdLoaded(List<MGFeedData> feedDataList);

    /**
     * This is called instead of onAdLoaded, with the code and message of the failed load.
     */
    void onAdError(int code, String message);
}
