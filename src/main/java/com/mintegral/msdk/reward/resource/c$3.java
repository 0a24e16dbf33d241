/*
 * Preloads one campaign's reward template into a given WindVaneWebView. It does this by calling
 * the outer c's access$4200 with the campaign, the list, the unit and request ids, the callback
 * and c's d field.
 */
package com.mintegral.msdk.reward.resource;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.j;

import java.util.List;

final class c$3 implements Runnable {
    final c g_3;
    final WindVaneWebView a;
    final CampaignEx b;
    final List c_3;
    final String d;
    final com.mintegral.msdk.videocommon.d.c e;
    final String f;

    c$3(c outer, WindVaneWebView view, CampaignEx campaign, List campaigns, String unitId, com.mintegral.msdk.videocommon.d.c callback, String requestId) {
        this.g_3 = outer;
        this.a = view;
        this.b = campaign;
        this.c_3 = campaigns;
        this.d = unitId;
        this.e = callback;
        this.f = requestId;
    }

    @Override
    public final void run() {
        g.a("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // getRewardTemplateMode() must be non-null: both the URL and its j.a() lookup come from
        // its d(), and run has no catch.
        c.access$4200(this.g_3, this.a, this.b.getRewardTemplateMode().d(), 0, this.b, this.c_3, j.a().a(this.b.getRewardTemplateMode().d()), this.d, this.e, this.f, this.g_3.d);
    }
}
