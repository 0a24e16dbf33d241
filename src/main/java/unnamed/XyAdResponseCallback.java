package unnamed;

/**
 * Result of an XY ad request, on the main thread: the ad, or the error.
 */
public interface XyAdResponseCallback {
    /**
     * Callers treat error == null as success and then use the ad.
     */
    void onResponse(VideoTracker ad, Exception error);
}
