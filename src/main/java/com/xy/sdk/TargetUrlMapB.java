/*
 * Reads event.ad's target URL once and stores it under "target_url"; a null ad field throws.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.TrackEvent;

public class TargetUrlMapB extends HashMap<String, Object> {
    final TrackEvent event;

    public TargetUrlMapB(TrackEvent event) {
        this.event = event;
        this.put("target_url", this.event.ad.getTargetUrl());
    }
}
