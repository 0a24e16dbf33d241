// Stand-in for the Mintegral ad SDK's reward resource manager (com.mintegral.msdk.reward.resource.c), outer class of the first-commit c$*.java files.
package com.mintegral.msdk.reward.resource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.a_2;

import java.util.List;

/**
 * The members the c$*.java files use, plain. Its nested classes are named by letter and it has no anonymous
 * classes, so no class file clashes with c$1..c$4, c$k$1, c$k$2.
 */
public class c {
    /** Gets what 105 for each resource that is ready, 205 for each that failed. */
    final Handler a_4 = new Handler(Looper.getMainLooper());
    boolean d;

    /** Drops the messages not handled yet. */
    void d() {
        a_4.removeCallbacksAndMessages(null);
    }

    /** Loads a template into the web view, from its cached file when there is one. */
    static void access$4200(c manager, WindVaneWebView view, String url, int type, CampaignEx campaign, List<?> campaigns,
                            String cachedFile, String unitId, com.mintegral.msdk.videocommon.d.c callback,
                            String requestId, boolean flag) {
        view.loadUrl(cachedFile != null ? cachedFile : url);
    }

    /** Hears how each resource of a unit went. */
    interface i {
        void a(String placementId, String unitId, String requestId, String url);

        void a(String placementId, String unitId, String requestId, String url, String error);
    }

    /** Hears that a template page did not finish loading in time. */
    interface j {
        void a(String key, String reason, String unitId, String placementId, String requestId, a_2.a holder);
    }

    /** Owner of the page-load timeouts c$k$1 and c$k$2. */
    static final class k {
    }

    /** A download's result, handed to the handler and to the listener if there is one. */
    abstract static class b implements com.mintegral.msdk.videocommon.download.g.a {
        private final Handler handler;
        private final String placementId;
        private final String unitId;
        private final String requestId;
        private final i listener;
        boolean notCached;

        b(Handler handler, String placementId, String unitId, String requestId, i listener) {
            this.handler = handler;
            this.placementId = placementId;
            this.unitId = unitId;
            this.requestId = requestId;
            this.listener = listener;
        }

        /** Whether the resource had no cached copy before its download. */
        void a(boolean notCached) {
            this.notCached = notCached;
        }

        @Override
        public void a(String url) {
            send(105, url);
            if (listener != null) listener.a(placementId, unitId, requestId, url);
        }

        @Override
        public void a(String error, String url) {
            send(205, url);
            if (listener != null) listener.a(placementId, unitId, requestId, url, error);
        }

        private void send(int what, String url) {
            Message message = Message.obtain();
            message.what = what;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", unitId);
            bundle.putString(MIntegralConstans.PLACEMENT_ID, placementId);
            bundle.putString("request_id", requestId);
            bundle.putString("url", url);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /** An HTML page's download. */
    static final class d extends b {
        d(int kind, String placementId, String unitId, String requestId, CampaignEx campaign, i listener, Handler handler, List<?> campaigns) {
            super(handler, placementId, unitId, requestId, listener);
        }
    }

    /** An image's download. */
    static final class e extends b {
        e(Handler handler, int kind, String placementId, String unitId, String requestId, CampaignEx campaign) {
            super(handler, placementId, unitId, requestId, null);
        }
    }

    /** A unit's video downloads. */
    static final class f extends b {
        f(Handler handler, String placementId, String unitId, String requestId) {
            super(handler, placementId, unitId, requestId, null);
        }
    }

    /** A zip's download. */
    static final class g extends b implements com.mintegral.msdk.videocommon.download.g.c {
        g(android.content.Context context, String placementId, String unitId, String requestId, CampaignEx campaign, int kind,
          Handler handler, i listener, List<?> campaigns) {
            super(handler, placementId, unitId, requestId, listener);
        }
    }
}
