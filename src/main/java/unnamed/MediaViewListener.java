/*
 * Receives the media-view events of a feed ad. Only a video click reaches the adapter's reporting
 * and the host's interaction listener; every other callback writes one debug log line under the
 * tag below.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

/** A click on a Mintegral feed ad's media view is the ad's click; the rest is only logged. */
public class MediaViewListener implements OnMTGMediaViewListener {

    /**
     * Same tag as the feed adapter's, so these lines show up with its log output.
     */
    private static final String TAG = "ValretixAds_MTGFeedAdAdapter";

    final MTGFeedAdAdapter adapter;

    public MediaViewListener(MTGFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        // Event "06" is reported for every click, even for a campaign with no entry in mDataTable.
        // The host's onClick only fires when an interaction listener is set and the adapter's
        // mDataTable has an entry for this campaign.
        adapter.reportEvent("06");
        if (adapter.mInteractionListener != null && adapter.mDataTable.get(campaign) != null) {
            adapter.mInteractionListener.onClick();
        }
    }

    @Override
    public void onEnterFullscreen() {
        LogUtil.d(TAG, "onEnterFullscreen");
    }

    @Override
    public void onExitFullscreen() {
        LogUtil.d(TAG, "onExitFullscreen");
    }

    @Override
    public void onStartRedirection(Campaign campaign, String url) {
        LogUtil.d(TAG, "onStartRedirection: " + url);
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String url) {
        LogUtil.d(TAG, "onFinishRedirection: " + url);
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String url) {
        LogUtil.d(TAG, "onRedirectionFailed: " + url);
    }

    @Override
    public void onVideoStart() {
        LogUtil.d(TAG, "onVideoStart");
    }
}
