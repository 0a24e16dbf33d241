/*
 * Keeps the adapter's flags in step with the banner's callbacks, so duplicate answers from the SDK
 * are reported once.
 */
package unnamed;

import com.mintegral.msdk.out.BannerAdListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.banner.MintegralBannerAdapter;

/**
 * Turns the Mintegral banner's callbacks into reports and lifecycle codes: the first load answer
 * of a load gives 11 or 12, the first impression of a show 13, a click and a close their events.
 */
public class MintegralBannerAdListener implements BannerAdListener {

    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";

    final MintegralBannerAdapter adapter;

    public MintegralBannerAdListener(MintegralBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadFailed(String message) {
        LogUtil.w(TAG, "onLoadFailed: " + message);
        // LoadBannerTask clears loadCallbackReturn before each load, so a second success or
        // failure after the first answer is only logged.
        if (!adapter.loadCallbackReturn) {
            adapter.loadCallbackReturn = true;
            adapter.refreshLifeCycle(12, message);
        }
    }

    @Override
    public void onLoadSuccessed() {
        LogUtil.d(TAG, "onLoadSuccessed");
        if (!adapter.loadCallbackReturn) {
            adapter.loadCallbackReturn = true;
            // Event "04" is reported only for the success that is counted, before lifecycle 11.
            adapter.reportEvent("04");
            adapter.refreshLifeCycle(11);
        }
    }

    @Override
    public void onLogImpression() {
        LogUtil.d(TAG, "onLogImpression");
        // showing makes repeated impressions count once; onCloseBanner clears it, so the next
        // impression after a close counts again.
        if (!adapter.showing) {
            adapter.showing = true;
            adapter.reportEvent("05");
            adapter.refreshLifeCycle(13);
        }
    }

    @Override
    public void onClick() {
        // Clicks are not deduplicated: each one reports "06" and calls reportClick.
        adapter.reportEvent("06");
        adapter.reportClick();
    }

    @Override
    public void onCloseBanner() {
        adapter.showing = false;
        adapter.reportEvent("07");
        adapter.refreshLifeCycle(16);
    }
}
