/*
 * A map that describes a tracker's HTTP result: the tracker URL, plus the response's code, message
 * and body.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.HttpResponse;
import unnamed.Tracker;

public class TrackerErrorMap extends HashMap<String, Object> {
    final Tracker tracker;
    final HttpResponse response;

    public TrackerErrorMap(Tracker tracker, HttpResponse response) {
        this.tracker = tracker;
        this.response = response;
        this.put("tracker_url", this.tracker.url);
        // The response is read without a null check, so a null response throws
        // NullPointerException while the map is being built.
        this.put("http_code", this.response.getCode());
        this.put("http_message", this.response.getMessage());
        this.put("http_body", this.response.getBody());
    }
}
