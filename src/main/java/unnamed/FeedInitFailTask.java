/*
 * Reports a feed ad load failure with code -1 and a fixed not-initialised message to the ad's load
 * callback, if one is set.
 */
package unnamed;

import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.ad.MGFeedAdImpl;

public class FeedInitFailTask implements Runnable {
    final MGFeedAdImpl impl;

    public FeedInitFailTask(MGFeedAdImpl mgFeedAd) {
        impl = mgFeedAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGFeedAd.FeedADLoadCallback) impl.mCallback).onLoadFailed(-1, "did nor init ValreTix sdk");
        }
    }
}
