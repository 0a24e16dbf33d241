/*
 * Starts the downloads for a batch of reward campaigns. It first registers the whole list with
 * i.a() and builds and loads a video cache for the unit. It then walks each campaign and queues
 * its template, end card, end screen, icon, image, pause page and template item images. Each
 * queued download gets its own callback (c.g for zip pages, c.d for html pages, c.e for images)
 * built from the same placement, unit and request ids and the outer c's a_4 field, so results
 * arrive through those callbacks rather than through run. Most steps sit in their own try, so a
 * request that throws is only logged in debug builds and the rest still start.
 */
package com.mintegral.msdk.reward.resource;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.videocommon.download.h;
import com.mintegral.msdk.videocommon.download.i;
import com.mintegral.msdk.videocommon.download.j;

import java.util.List;

/**
 * The constructor sets every field once and copies nothing. run later reads that same list object
 * both for the cache and for each per-campaign download.
 */
final class c$1 implements Runnable {
    /**
     * Outer manager; only its a_4 field is read here, and it is passed into every callback.
     */
    final c h_3;
    final Context b_3;
    final List a;
    final String c_3;
    /**
     * Passed unchanged to createUnitCache and read nowhere else in this class.
     */
    final int d;
    final String e;
    final String f;
    /**
     * Listener handed to the zip and html page callbacks; the icon, image and item callbacks (c.e)
     * never receive it.
     */
    final c.i g_3;

    c$1(c outer, List campaigns, Context context, String unitId, int type, String placementId, String requestId, c.i listener) {
        this.h_3 = outer;
        this.a = campaigns;
        this.b_3 = context;
        this.c_3 = unitId;
        this.d = type;
        this.e = placementId;
        this.f = requestId;
        this.g_3 = listener;
    }

    @Override
    public final void run() {
        // A null or empty list does nothing at all, so no callback or listener is notified for it.
        if(this.a != null && this.a.size() > 0) {
            g.a("RewardCampaignsResourceManager", "开始下载 video");

            try {
                // The three cache steps share one try: if registration or cache creation throws,
                // load is skipped, but the per-campaign loop below still runs.
                i.a().a(this.a);
                com.mintegral.msdk.videocommon.download.c.getInstance().createUnitCache(this.b_3, this.c_3, this.a, this.d, new c.f(this.h_3.a_4, this.e, this.c_3, this.f));
                com.mintegral.msdk.videocommon.download.c.getInstance().load(this.c_3);
            } catch (Exception exception) {
                if(MIntegralConstans.DEBUG) {
                    g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                }
            }

            // The unchecked cast means a non-CampaignEx element throws ClassCastException outside
            // any try, which ends run for the remaining campaigns.
            for (CampaignEx campaign : (List<CampaignEx>) this.a) {
                // Read once and reused further down for the pause page and the template item
                // images.
                CampaignEx.c templateMode = campaign.getRewardTemplateMode();
                String url;
                if(templateMode != null) {
                    url = templateMode.d();
                    if(!TextUtils.isEmpty(url)) {
                        // Zip versus html is chosen by a plain substring test: ".../tpl.zip?v=2"
                        // takes the zip branch and ".../tpl.html" the html one. Template downloads
                        // carry the code 859 into their callback.
                        if(url.contains(".zip")) {
                            g.a("RewardCampaignsResourceManager", "开始下载 zip 类型的 template");

                            try {
                                com.mintegral.msdk.videocommon.download.g.a().a(url, new c.g(this.b_3, this.e, this.c_3, this.f, campaign, 859, this.h_3.a_4, this.g_3, this.a));
                            } catch (Exception exception) {
                                if(MIntegralConstans.DEBUG) {
                                    g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                                }
                            }
                        } else {
                            g.a("RewardCampaignsResourceManager", "开始下载 html 类型的 template");

                            try {
                                com.mintegral.msdk.videocommon.download.g.a().a(url, new c.d(859, this.e, this.c_3, this.f, campaign, this.g_3, this.h_3.a_4, this.a));
                            } catch (Exception exception) {
                                if(MIntegralConstans.DEBUG) {
                                    g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }

                url = campaign.getendcard_url();
                // MRAID campaigns never get an end card download.
                if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url) && !campaign.isMraid()) {
                    // The zip route needs both markers: ".../end.zip?md5filename=x" goes to c.g,
                    // while ".../end.zip" alone falls through to the html branch.
                    if(url.contains(".zip") && url.contains("md5filename")) {
                        g.a("RewardCampaignsResourceManager", "开始下载 zip 类型的 endCard");
                        // notCached is true when j.a() returns a null or empty string for this
                        // URL. It is set on the callback through a(notCached) before the download
                        // is queued.
                        boolean notCached = TextUtils.isEmpty(j.a().a(url));

                        try {
                            c.g zipCallback = new c.g(this.b_3, this.e, this.c_3, this.f, campaign, 497, this.h_3.a_4, this.g_3, this.a);
                            zipCallback.a(notCached);
                            com.mintegral.msdk.videocommon.download.g.a().a(url, zipCallback);
                        } catch (Exception exception) {
                            if(MIntegralConstans.DEBUG) {
                                g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                            }
                        }
                    } else {
                        g.a("RewardCampaignsResourceManager", "开始下载 html 类型的 endCard");
                        // Same pre-check as the zip branch, but made against the html store h.a().
                        boolean notCached = TextUtils.isEmpty(h.a().a(url));

                        try {
                            c.d htmlCallback = new c.d(497, this.e, this.c_3, this.f, campaign, this.g_3, this.h_3.a_4, this.a);
                            htmlCallback.a(notCached);
                            com.mintegral.msdk.videocommon.download.g.a().a(url, htmlCallback);
                        } catch (Exception exception) {
                            if(MIntegralConstans.DEBUG) {
                                g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                            }
                        }
                    }
                }

                if(!TextUtils.isEmpty(campaign.getEndScreenUrl())) {
                    // Queued with a null callback, so its outcome is never reported. Unlike the
                    // other requests it has no try, so an exception here ends run.
                    com.mintegral.msdk.videocommon.download.g.a().a(campaign.getEndScreenUrl(), (com.mintegral.msdk.videocommon.download.g.a) null);
                }

                String resourceUrl = campaign.getIconUrl();
                if(!TextUtils.isEmpty(resourceUrl)) {
                    g.a("RewardCampaignsResourceManager", "开始下载 icon");

                    try {
                        // Icon and image go through the image loader for this context with type 0
                        // and no listener.
                        com.mintegral.msdk.base.common.c.b.a(this.b_3).a(resourceUrl, new c.e(this.h_3.a_4, 0, this.e, this.c_3, this.f, campaign));
                    } catch (Exception exception) {
                        if(MIntegralConstans.DEBUG) {
                            g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                        }
                    }
                }

                resourceUrl = campaign.getImageUrl();
                if(!TextUtils.isEmpty(resourceUrl)) {
                    g.a("RewardCampaignsResourceManager", "开始下载 image");

                    try {
                        com.mintegral.msdk.base.common.c.b.a(this.b_3).a(resourceUrl, new c.e(this.h_3.a_4, 0, this.e, this.c_3, this.f, campaign));
                    } catch (Exception exception) {
                        if(MIntegralConstans.DEBUG) {
                            g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                        }
                    }
                }

                // The pause page follows the same zip or html split as the template, tagged 313
                // instead of 859.
                if(templateMode != null) {
                    url = templateMode.c();
                    if(!TextUtils.isEmpty(url)) {
                        if(url.contains(".zip")) {
                            g.a("RewardCampaignsResourceManager", "开始下载 zip 类型的 pause");

                            try {
                                com.mintegral.msdk.videocommon.download.g.a().a(url, new c.g(this.b_3, this.e, this.c_3, this.f, campaign, 313, this.h_3.a_4, this.g_3, this.a));
                            } catch (Exception exception) {
                                if(MIntegralConstans.DEBUG) {
                                    g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                                }
                            }
                        } else {
                            g.a("RewardCampaignsResourceManager", "开始下载 html 类型的 pause");

                            try {
                                com.mintegral.msdk.videocommon.download.g.a().a(url, new c.d(313, this.e, this.c_3, this.f, campaign, this.g_3, this.h_3.a_4, this.a));
                            } catch (Exception exception) {
                                if(MIntegralConstans.DEBUG) {
                                    g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                                }
                            }
                        }
                    }

                    // Each item's b list holds URLs. Null items, empty lists and empty URLs are
                    // skipped, and each remaining URL is loaded like the icon but with type 1.
                    List<CampaignEx.c.a> items = templateMode.e();
                    if(items != null && items.size() > 0) {
                        for (CampaignEx.c.a item : items) {
                            if(item != null && item.b != null && item.b.size() > 0) {
                                for (String itemUrl : item.b) {
                                    if(!TextUtils.isEmpty(itemUrl)) {
                                        try {
                                            com.mintegral.msdk.base.common.c.b.a(this.b_3).a(itemUrl, new c.e(this.h_3.a_4, 1, this.e, this.c_3, this.f, campaign));
                                        } catch (Exception exception) {
                                            if(MIntegralConstans.DEBUG) {
                                                g.d("RewardCampaignsResourceManager", exception.getLocalizedMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
