/*
 * A single-entry map: "target_url" is set from the ad once, when the map is built, and is not
 * refreshed afterwards.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.DownloadCompleteReceiver;
import unnamed.VideoTracker;

public class AdTargetUrlMapC extends HashMap<String, Object> {
    final VideoTracker ad;

    public AdTargetUrlMapC(DownloadCompleteReceiver adContext, VideoTracker ad) {
        this.ad = ad;
        this.put("target_url", this.ad.getTargetUrl());
    }
}
