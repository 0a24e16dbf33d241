/*
 * Delivers a loaded list of feed ads to the adapter's load listener, setting the adapter's status
 * code to 3 first.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_oneway.platform.feed.OneWayFeedAdapter;

import java.util.List;

public class OneWayFeedLoadTask implements Runnable {
    final OneWayFeedAdapter adapter;
    final List ads;

    public OneWayFeedLoadTask(OneWayFeedAdapter adapter, List ads) {
        this.adapter = adapter;
        this.ads = ads;
    }

    @Override
    public void run() {
        adapter.mStatusCode = 3;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoaded(ads);
        } else {
            LogUtil.e("ValretixAds_OneWayFeedAdapter", "Load ads error, code=1001, message=返回数据为空");
            adapter.mStatusCode = 4;
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.onAdError(1001, "No AD ready.");
            }
        }
    }
}
