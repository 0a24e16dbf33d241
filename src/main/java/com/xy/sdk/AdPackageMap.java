/*
 * A map that is filled when it is built with two entries: "target_url" from the given ad's
 * getTargetUrl and "package_name" from the given string.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.PackageInstallReceiver;
import unnamed.VideoTracker;

public class AdPackageMap extends HashMap<String, Object> {
    final VideoTracker ad;
    final String packageName;

    public AdPackageMap(PackageInstallReceiver factory, VideoTracker ad, String packageName) {
        this.ad = ad;
        this.packageName = packageName;
        // The URL is read here, so a null ad throws NullPointerException when the map is built.
        this.put("target_url", this.ad.getTargetUrl());
        this.put("package_name", this.packageName);
    }
}
