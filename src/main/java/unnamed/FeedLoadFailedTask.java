/*
 * Carries a code and message from the feed load listener and passes them unchanged to the outer
 * ad's load callback. If there is no callback at run time, no call is made.
 */
package unnamed;

import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.ad.MGFeedAdImpl;

public class FeedLoadFailedTask implements Runnable {
    final int code;
    final String message;
    final MGFeedAdImpl.FeedLoadListener owner;

    public FeedLoadFailedTask(MGFeedAdImpl.FeedLoadListener feedListener, int i, String s) {
        owner = feedListener;
        code = i;
        message = s;
    }

    @Override
    public void run() {
        if (owner.outer.mCallback != null) {
            ((MGFeedAd.FeedADLoadCallback) owner.outer.mCallback).onLoadFailed(code, message);
        }
    }
}
