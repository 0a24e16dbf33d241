/*
 * Starts a Baidu native feed request for a BaiduFeed. It initialises the SDK, installs a new
 * ProxyListener on the feed, and requests ads sized to the feed's accepted image dimensions.
 */
package unnamed;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.room_baidu.platform.feed.BaiduFeed;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

public class FeedLoadTask implements Runnable{

    final BaiduFeed feed;

    public FeedLoadTask(BaiduFeed feed){
        this.feed = feed;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(feed.mContext, feed.mThirdPartyAppKey);
        // Each run replaces the feed's ProxyListener with a new one, and that new listener is the
        // one handed to BaiduNative below.
        feed.mProxyListener = feed.new ProxyListener(null);
        BaiduNative baiduNative = new BaiduNative(feed.mContext, feed.mThirdPartyBlockId, feed.mProxyListener);

        // 下载类广告点击策略
        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(feed.mFeedAdParams.getImageAcceptedWidth())
                .setHeight(feed.mFeedAdParams.getImageAcceptedHeight())
                .downloadAppConfirmPolicy(1)
                .build();
        // 设置是否只在wifi环境下请求视频资源
        baiduNative.setCacheVideoOnlyWifi(true);
        // The request event is reported before makeRequest, so it is recorded even if the request
        // later fails.
        feed.reportEvent("03");
        baiduNative.makeRequest(parameters);
    }
}
