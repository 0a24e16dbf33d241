/*
 * A Runnable that, when run, passes the loaded ad list to the outer MTGFeedAdAdapter's
 * postAdLoadSuccess.
 */
package unnamed;

import com.valretix.ads.api.MGFeedData;
import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

import java.util.List;

/** Hands the loaded Mintegral feed ads to the adapter's listener. */
public class AdLoadedTask implements Runnable {

    final MTGFeedAdAdapter.FeedNativeAdListener listener;
    final List<MGFeedData> ads;

    public AdLoadedTask(MTGFeedAdAdapter.FeedNativeAdListener listener, List<MGFeedData> ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public void run() {
        // Goes through the listener's outer adapter, and passes the list as given, without copying
        // it.
        listener.outer.postAdLoadSuccess(ads);
    }
}
