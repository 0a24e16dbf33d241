/*
 * Forwards Baidu interaction callbacks for one feed response to the owning BaiduFeed. It reports a
 * click or exposure event, then notifies the feed's interaction listener if one is set.
 */
package unnamed;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.feed.BaiduFeed;

public class FeedInteractionListener implements NativeResponse.AdInteractionListener{

    private static final String TAG = "ValretixAds_BaiduFeed";

    final BaiduFeed feed;
    final NativeResponse response;

    public FeedInteractionListener(BaiduFeed feed,NativeResponse response){
        this.feed = feed;
        this.response = response;
    }
    @Override
    public void onAdClick() {
        feed.reportEvent("06");
        if (feed.mInteractionListener != null) {
            feed.mInteractionListener.onClick();
        }
    }

    @Override
    public void onADExposed() {
        // The response is used here only to log its title and description.
        LogUtil.d(TAG, "onAdShow : title : " + response.getTitle() + ", desc : " + response.getDesc());
        feed.reportEvent("05");
        if (feed.mInteractionListener != null) {
            feed.mInteractionListener.onShow();
        }
    }

    @Override
    public void onADStatusChanged() {

    }
}
