// Stand-in for the Mintegral ad SDK's internal cache of zip templates (com.mintegral.msdk.videocommon.download.j): the stand-in downloads nothing, so nothing is cached.
package com.mintegral.msdk.videocommon.download;

public class j {
    private static final j INSTANCE = new j();

    public static j a() {
        return INSTANCE;
    }

    /** The cached file of the url, or null. */
    public String a(String url) {
        return null;
    }
}
