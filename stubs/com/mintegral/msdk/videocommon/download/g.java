// Stand-in for the Mintegral ad SDK's internal resource downloader (com.mintegral.msdk.videocommon.download.g): the stand-in fetches nothing, so each download fails.
package com.mintegral.msdk.videocommon.download;

import com.mintegral.msdk.StandInAdView;

public class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    public void a(String url, a callback) {
        if (callback != null) {
            StandInAdView.onMain(() -> callback.a("the stand-in downloads nothing", url));
        }
    }

    /** A download's result. */
    public interface a {
        void a(String url);

        void a(String error, String url);
    }

    /** A zip download's result. */
    public interface c extends a {
    }
}
