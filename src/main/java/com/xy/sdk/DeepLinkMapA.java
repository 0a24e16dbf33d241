/*
 * A map with three entries: the URI's string form under "link_in_html", and the ad's deeplink URL
 * under both "deeplink_url" and "target_url".
 */
package com.xy.sdk;

import android.net.Uri;

import java.util.HashMap;

import unnamed.VideoTracker;

public final class DeepLinkMapA extends HashMap<String, Object> {
    final Uri uri;
    final VideoTracker ad;

    public DeepLinkMapA(Uri uri, VideoTracker ad) {
        this.uri = uri;
        this.ad = ad;
        this.put("link_in_html", this.uri.toString());
        this.put("deeplink_url", this.ad.getDeeplinkUrl());
        this.put("target_url", this.ad.getDeeplinkUrl());
    }
}
