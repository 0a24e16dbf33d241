// Stand-in for the Mintegral ad SDK's internal image loader (com.mintegral.msdk.base.common.c.b): the stand-in fetches no images, so each load fails.
package com.mintegral.msdk.base.common.c;

import android.content.Context;

import com.mintegral.msdk.videocommon.download.g;

public class b {
    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    public void a(String url, g.a callback) {
        g.a().a(url, callback);
    }
}
