/*
 * Holds the list given by the feed load listener and delivers that same reference to onLoaded on
 * the outer ad's load callback when the task runs.
 */
package unnamed;

import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.ad.MGFeedAdImpl;

import java.util.List;

public class FeedLoadedTask implements Runnable {
    /**
     * A raw List, so no element type is enforced here.
     */
    final List list;
    final MGFeedAdImpl.FeedLoadListener owner;

    public FeedLoadedTask(MGFeedAdImpl.FeedLoadListener feedListener, List list) {
        owner = feedListener;
        this.list = list;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGFeedAd.FeedADLoadCallback) owner.outer.mCallback).onLoaded(list);
        }
    }
}
