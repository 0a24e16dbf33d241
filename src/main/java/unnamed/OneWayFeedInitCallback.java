/*
 * Continues a feed ad load once SDK initialisation reports back. On success it reports event 03
 * and passes the adapter to OWFeedAd.load. On failure it sets status 4 and, if a load listener is
 * set, reports error 1001 to it.
 */
package unnamed;

import android.content.Context;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.core.InitCallback;
import com.valretix.room_oneway.platform.feed.OneWayFeedAdapter;

import mobi.oneway.export.Ad.OWFeedAd;

public class OneWayFeedInitCallback implements InitCallback {
    final OneWayFeedAdapter adapter;
    final Context context;

    public OneWayFeedInitCallback(OneWayFeedAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void success() {
        adapter.reportEvent("03");
        OWFeedAd.load(context, adapter);
    }

    @Override
    public void fail(Throwable error) {
        LogUtil.d("ValretixAds_OneWayFeedAdapter", "init SDK failed, error message is " + error.getMessage());
        adapter.mStatusCode = 4;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdError(1001, "No AD ready.");
        }
    }
}
