// Stand-in for the Baidu ad SDK's native ad loader (com.baidu.mobad.feeds.BaiduNative).
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.List;

public class BaiduNative {
    private final String adId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adId, BaiduNativeNetworkListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * Ignores the parameters and answers locally; the real SDK requests ads from Baidu's server.
     */
    public void makeRequest(RequestParameters parameters) {
        NativeResponse.load(adId, listener);
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode code);
    }

    public interface FeedLpCloseListener extends BaiduNativeNetworkListener {
        void onLpClosed();

        void onAdClick(NativeResponse response);
    }
}
