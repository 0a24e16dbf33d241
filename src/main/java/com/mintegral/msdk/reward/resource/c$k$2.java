/*
 * Runnable for a web view readyState timeout; apart from its log and report text it matches the
 * page-finish timeout runnable. With a listener and holder present, it sets the holder's flag,
 * marks the unit, placement and request key in i.a(), reports the error and calls the listener.
 * Any web view the holder has is released afterwards.
 */
package com.mintegral.msdk.reward.resource;

import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.a_2;
import com.mintegral.msdk.videocommon.download.i;

final class c$k$2 implements Runnable {
    final c.k h;
    final c.j a_4;
    final a_2.a b;
    final String c;
    final String d;
    final String e;
    final boolean f;
    final String g_3;

    c$k$2(c.k outer, c.j listener, a_2.a webViewHolder, String unitId, String placementId, String requestId, boolean isVideo, String reason) {
        this.h = outer;
        this.a_4 = listener;
        this.b = webViewHolder;
        this.c = unitId;
        this.d = placementId;
        this.e = requestId;
        this.f = isVideo;
        this.g_3 = reason;
    }

    @Override
    public final void run() {
        com.mintegral.msdk.base.utils.g.a("WindVaneWebView", "WebView readyState timeout exception after 5s");
        // Skipped when the listener or holder is missing, so no failure is reported; the release
        // below still runs whenever a holder exists.
        if(this.a_4 != null && this.b != null) {
            this.b.a(true);
            i.a().d(this.c + "_" + this.d + "_" + this.e, true);
            com.mintegral.msdk.reward.c.a.c(com.mintegral.msdk.base.controller.a.d().h(), "WebView readyState timeout exception after 5s", this.c, this.f, this.d);
            this.a_4.a(this.c + "_" + this.e, this.g_3, this.c, this.d, this.e, this.b);
        }

        if(this.b != null) {
            WindVaneWebView webView = this.b.a();
            if(webView != null) {
                // Exceptions from release are ignored, so cleanup cannot break run.
                try {
                    webView.release();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

    }
}
