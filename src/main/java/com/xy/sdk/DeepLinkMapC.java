/*
 * A map with the URI's string under "link_in_html" and the deeplink URL under "deeplink_url". Here
 * "target_url" comes from getTargetUrl, not from the deeplink.
 */
package com.xy.sdk;

import android.net.Uri;

import java.util.HashMap;

import unnamed.VideoTracker;

public final class DeepLinkMapC extends HashMap<String, Object> {
    final Uri uri;
    final VideoTracker ad;

    public DeepLinkMapC(Uri uri, VideoTracker ad) {
        this.uri = uri;
        this.ad = ad;
        this.put("link_in_html", this.uri.toString());
        this.put("deeplink_url", this.ad.getDeeplinkUrl());
        this.put("target_url", this.ad.getTargetUrl());
    }
}
