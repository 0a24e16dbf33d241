package unnamed;

import com.xy.sdk.TargetUrlMapA;

/**
 * The trackers of a view's ads: each loaded ad is recorded in the XY log with its target.
 */
public final class TrackerSet {
    /**
     * This only logs; no tracker URL is hit here.
     */
    public void track(VideoTracker ad) {
        Logger.i("Tracker", "ad loaded", new TargetUrlMapA(new TrackEvent(ad, "loaded")));
    }
}
