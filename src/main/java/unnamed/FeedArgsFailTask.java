/*
 * Reports a feed ad load failure with code -1 and a fixed message naming activity, params and
 * blockId to the ad's load callback, if one is set.
 */
package unnamed;

import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.ad.MGFeedAdImpl;

/**
 * 信息流
 */
public class FeedArgsFailTask implements Runnable {
    final MGFeedAdImpl impl;

    public FeedArgsFailTask(MGFeedAdImpl mgFeedAd) {
        impl = mgFeedAd;
    }

    @Override
    public void run() {
        if (impl.mCallback != null) {
            ((MGFeedAd.FeedADLoadCallback) impl.mCallback).onLoadFailed(-1, "activity, params adn blockId won'n be null");
        }
    }
}
