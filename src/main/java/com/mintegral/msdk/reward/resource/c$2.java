/*
 * Receives the result of one zip template download and passes it on. On success it flags the URL
 * true in i.a(), posts a 105 Message to the outer c's a_4 carrying unit, placement, request id and
 * URL, tells the listener, and stores a report row. On failure the same path runs with false, 205,
 * the error text and result code 3. If any success step throws, the success handler falls back to
 * that failure path.
 */
package com.mintegral.msdk.reward.resource;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.db.u;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.p;
import com.mintegral.msdk.videocommon.download.g;
import com.mintegral.msdk.videocommon.download.i;

/**
 * Implements g.c: a(url) is the success call and a(error, url) the failure call.
 */
final class c$2 implements g.c {
    final c g_3;
    final String a_4;
    final String b;
    final String c_3;
    /**
     * Optional listener; every use is null-checked.
     */
    final c.i d;
    final Context e;
    /**
     * May be null; the report then has no campaign id or request notice.
     */
    final CampaignEx f;

    c$2(c outer, String unitId, String placementId, String requestId, c.i listener, Context context, CampaignEx campaign) {
        this.g_3 = outer;
        this.a_4 = unitId;
        this.b = placementId;
        this.c_3 = requestId;
        this.d = listener;
        this.e = context;
        this.f = campaign;
    }

    @Override
    public final void a(String url) {
        try {
            com.mintegral.msdk.base.utils.g.a("RewardCampaignsResourceManager", "zip btl template download success");
            // Flags the URL as finished in i.a() first; the failure paths set the same flag to
            // false.
            i.a().b(url, true);
            Message message = Message.obtain();
            message.what = 105;
            // The 105 and 205 messages share these bundle keys, so a receiver reads both the same
            // way.
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.a_4);
            bundle.putString(MIntegralConstans.PLACEMENT_ID, this.b);
            bundle.putString("request_id", this.c_3);
            bundle.putString("url", url);
            message.setData(bundle);
            this.g_3.a_4.sendMessage(message);
            if (this.d != null) {
                this.d.a(this.b, this.a_4, this.c_3, url);
            }
            // Report row: key 2000045, result 1 for success or 3 for failure, campaign id, request
            // notice, URL, error text (empty on success) and unit id.
            p report = new p();

            report.n("2000045");
            if(this.e != null) {
                // Only set when a context was given.
                report.b(com.mintegral.msdk.base.utils.c.u(this.e.getApplicationContext()));
            }

            report.c(1);
            if(this.f != null) {
                report.m(this.f.getId());
                report.k(this.f.getRequestIdNotice());
            }

            report.i(url);
            report.o("");
            report.l(this.a_4);
            // Stored through the database helper built from the controller's context h(), not from
            // field e.
            u.a(com.mintegral.msdk.base.db.i.a(com.mintegral.msdk.base.controller.a.d().h())).a(report);
        } catch (Exception exception) {
            i.a().b(url, false);
            Message message;
            message = Message.obtain();
            message.what = 205;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.a_4);
            bundle.putString(MIntegralConstans.PLACEMENT_ID, this.b);
            bundle.putString("request_id", this.c_3);
            bundle.putString("url", url);
            message.setData(bundle);
            this.g_3.a_4.sendMessage(message);
            if (this.d != null) {
                this.d.a(this.b, this.a_4, this.c_3, url, exception.getLocalizedMessage());
            }
            p report = new p();

            report.n("2000045");
            if(this.e != null) {
                report.b(com.mintegral.msdk.base.utils.c.u(this.e.getApplicationContext()));
            }

            report.c(3);
            if(this.f != null) {
                report.m(this.f.getId());
                report.k(this.f.getRequestIdNotice());
            }

            report.i(url);
            report.o(exception.getLocalizedMessage());
            report.l(this.a_4);
            u.a(com.mintegral.msdk.base.db.i.a(com.mintegral.msdk.base.controller.a.d().h())).a(report);
            if (MIntegralConstans.DEBUG) {
                com.mintegral.msdk.base.utils.g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
            }
        }

    }

    @Override
    public final void a(String error, String url) {
        // Logged before the try, so it appears even if the steps below throw.
        com.mintegral.msdk.base.utils.g.a("RewardCampaignsResourceManager", "zip btl template download failed");

        try {
            i.a().b(url, false);
            Message message = Message.obtain();
            message.what = 205;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.a_4);
            bundle.putString(MIntegralConstans.PLACEMENT_ID, this.b);
            bundle.putString("request_id", this.c_3);
            bundle.putString("url", url);
            message.setData(bundle);
            this.g_3.a_4.sendMessage(message);
            if(this.d != null) {
                // The listener gets the downloader's error text unchanged.
                this.d.a(this.b, this.a_4, this.c_3, url, error);
            }
            p report = new p();

            report.n("2000045");
            if(this.e != null) {
                report.b(com.mintegral.msdk.base.utils.c.u(this.e.getApplicationContext()));
            }

            report.c(3);
            if(this.f != null) {
                report.m(this.f.getId());
                report.k(this.f.getRequestIdNotice());
            }

            report.i(url);
            report.o(error);
            report.l(this.a_4);
            u.a(com.mintegral.msdk.base.db.i.a(com.mintegral.msdk.base.controller.a.d().h())).a(report);
        } catch (Exception exception) {
            i.a().b(url, false);
            Message message = Message.obtain();
            message.what = 105;
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", this.a_4);
            bundle.putString(MIntegralConstans.PLACEMENT_ID, this.b);
            bundle.putString("request_id", this.c_3);
            bundle.putString("url", url);
            message.setData(bundle);
            this.g_3.a_4.sendMessage(message);
            if(this.d != null) {
                this.d.a(this.b, this.a_4, this.c_3, url, error);
            }
            if(MIntegralConstans.DEBUG) {
                com.mintegral.msdk.base.utils.g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
            }
        }

    }
}
