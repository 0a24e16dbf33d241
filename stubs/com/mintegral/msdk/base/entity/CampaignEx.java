// Stand-in for the Mintegral ad SDK's internal campaign (com.mintegral.msdk.base.entity.CampaignEx): a plain campaign with no resources to fetch.
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;

import java.util.List;

public class CampaignEx extends Campaign {
    public CampaignEx(String id) {
        super(id);
    }

    public c getRewardTemplateMode() {
        return null;
    }

    public String getendcard_url() {
        return "";
    }

    public boolean isMraid() {
        return false;
    }

    public String getEndScreenUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getRequestIdNotice() {
        return "";
    }

    /** A reward template: its page, its pause page and its image items. */
    public static class c {
        private String templateUrl;
        private String pauseUrl;
        private List<a> items;

        public String d() {
            return templateUrl;
        }

        public String c() {
            return pauseUrl;
        }

        public List<a> e() {
            return items;
        }

        public static class a {
            public List<String> b;
        }
    }
}
