package unnamed;

import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

/** Mintegral answered with no ads: the load fails with 1001. */
public class NoAdTask implements Runnable {

    final MTGFeedAdAdapter.FeedNativeAdListener listener;

    public NoAdTask(MTGFeedAdAdapter.FeedNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Always code 1001 with a fixed message, sent through the listener's outer adapter.
        listener.outer.postAdLoadError(1001, "No AD ready.");
    }
}
