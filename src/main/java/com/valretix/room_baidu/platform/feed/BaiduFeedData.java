package com.valretix.room_baidu.platform.feed;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.MGFeedData;

/** A Baidu feed ad: its NativeResponse, bound by BaiduFeed. */
public class BaiduFeedData extends MGFeedData {

    public BaiduFeedData(NativeResponse response, BaiduFeed feed) {
        // MGFeedData takes the feed first, then the response.
        super(feed, response);
    }
}
