/*
 * A map that records a tracker URL and, when there is a response, that response's HTTP code,
 * message and body.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.HttpResponse;
import unnamed.Tracker;

public class TrackerResponseMap extends HashMap<String, Object> {
    final Tracker tracker;
    final HttpResponse response;

    public TrackerResponseMap(Tracker tracker, HttpResponse response) {
        this.tracker = tracker;
        this.response = response;
        this.put("tracker_url", this.tracker.url);
        // If the response is null, only "tracker_url" is present. Code that reads this map must
        // allow the three HTTP keys to be missing.
        if (this.response != null) {
            this.put("http_code", this.response.getCode());
            this.put("http_message", this.response.getMessage());
            this.put("http_body", this.response.getBody());
        }

    }
}
