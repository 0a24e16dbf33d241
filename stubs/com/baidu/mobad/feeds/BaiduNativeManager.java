// Stand-in for the Baidu ad SDK's feed ad loader (com.baidu.mobad.feeds.BaiduNativeManager).
package com.baidu.mobad.feeds;

import android.content.Context;

public class BaiduNativeManager {
    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Answered locally; the real SDK fetches feed ads from Baidu's server.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse.load(adId, listener);
    }

    public interface FeedAdListener extends BaiduNative.BaiduNativeNetworkListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
