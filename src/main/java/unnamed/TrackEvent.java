package unnamed;

import com.xy.sdk.TrackTypeMap;

import java.util.Map;

/**
 * One kind of tracker of an ad being sent: each tracker URL, macros filled, goes out as a GET.
 */
public final class TrackEvent {
    public final VideoTracker ad;
    final String type;

    TrackEvent(VideoTracker ad, String type) {
        this.ad = ad;
        this.type = type;
    }

    /**
     * Null macros send the URLs unchanged. An empty array sends nothing, but the event is still
     * logged.
     */
    void send(String[] urls, Map<String, String> macros) {
        Logger.d("Tracker", "track " + type, new TrackTypeMap(ad, urls, type));
        for (String url : urls) {
            // Each URL gets its own Tracker.
            new Tracker(this, VideoTracker.fillMacros(url, macros)).send();
        }
    }
}
