// Stand-in for the Sigmob ad SDK's entry point (com.sigmob.windad.WindAds).
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    /** Starts when both ids are given. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        return !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey);
    }
}
