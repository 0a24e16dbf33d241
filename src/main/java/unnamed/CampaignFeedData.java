package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.MGFeedData;
import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

/** A Mintegral feed ad: its Campaign, bound by MTGFeedAdAdapter. */
public class CampaignFeedData extends MGFeedData {

    /**
     * All state lives in MGFeedData; this only pairs the adapter with its campaign.
     */
    public CampaignFeedData(MTGFeedAdAdapter adapter, Campaign campaign) {
        super(adapter, campaign);
    }
}
