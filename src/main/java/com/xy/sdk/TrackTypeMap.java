/*
 * A map that records a track type and how many trackers there are. If the tracker array is null,
 * the map stays empty.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.VideoTracker;

public class TrackTypeMap extends HashMap<String, Object> {
    final String[] trackers;
    final String trackType;

    public TrackTypeMap(VideoTracker ad, String[] trackers, String type) {
        this.trackers = trackers;
        this.trackType = type;
        if (this.trackers != null) {
            this.put("track_type", this.trackType);
            // The map stores the array's length, not the array itself; three tracker URLs store 3.
            this.put("trackers", this.trackers.length);
        }

    }
}
