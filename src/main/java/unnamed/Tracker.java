/*
 * Fires one GET at a tracker URL and logs the outcome under the Tracker tag. All Trackers share
 * one static client, which gets the device user agent once, when the class loads. onResponse sorts
 * the result into three cases: an exception, a status of 400 or above, and anything else, which
 * counts as sent.
 */
package unnamed;

import com.xy.sdk.TrackerErrorMap;
import com.xy.sdk.TrackerResponseMap;

/**
 * One tracker URL being hit; the outcome goes to the XY log.
 */
public final class Tracker implements HttpCallback {
    private static final XyHttpClient httpClient = new XyHttpClient();

    static {
        httpClient.setHeader("User-Agent", DeviceInfo.getUserAgent());
    }

    public final String url;
    final TrackEvent event;

    Tracker(TrackEvent event, String url) {
        this.event = event;
        this.url = url;
    }

    void send() {
        httpClient.get(url, this);
    }

    @Override
    public void onResponse(HttpResponse response, Exception e) {
        if (e != null) {
            Logger.e("Tracker", e, new TrackerResponseMap(this, null));
        } else if (response.getCode() >= 400) {
            Logger.w("Tracker", "tracker failed", new TrackerErrorMap(this, response));
        } else {
            Logger.d("Tracker", "tracker sent", new TrackerResponseMap(this, response));
        }
    }
}
