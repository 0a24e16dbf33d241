// Stand-in for the Mintegral ad SDK's internal cache of HTML pages (com.mintegral.msdk.videocommon.download.h): the stand-in downloads nothing, so nothing is cached.
package com.mintegral.msdk.videocommon.download;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    /** The cached file of the url, or null. */
    public String a(String url) {
        return null;
    }
}
