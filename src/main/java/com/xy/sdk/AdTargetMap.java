/*
 * A map with one entry, "target_url", read from the given ad when the map is built.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.VideoTracker;

public final class AdTargetMap extends HashMap<String, Object> {
    final VideoTracker ad;

    public AdTargetMap(VideoTracker ad) {
        this.ad = ad;
        this.put("target_url", this.ad.getTargetUrl());
    }
}
