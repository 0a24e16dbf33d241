/*
 * Relays the Baidu AdView callbacks to the owning BaiduBanner. Load, show, failure, click and
 * close are turned into changes to the banner's preload and showing flags, lifecycle refreshes,
 * click reports or a close. The listener keeps no state of its own; it reads and writes fields
 * that BannerSetupTask and BaiduBannerShowTask set, and whether a callback refreshes the lifecycle
 * depends on those flags.
 */
package unnamed;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.banner.BaiduBanner;

import org.json.JSONObject;

public class BaiduBannerAdListener implements AdViewListener {

    private static final String TAG = "ValretixAds_BaiduBanner";

    final BaiduBanner banner;

    public BaiduBannerAdListener(BaiduBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdReady(AdView adView) {
        LogUtil.d(TAG, "Load ad success.");
        try {
            // The clear is wrapped in a catch-all, so a view-tree error is only logged and the
            // preload refresh below still runs.
            banner.mAdContainer.removeAllViews();
        } catch (Throwable t) {
            LogUtil.e(TAG, "Failed to remove BannerView form activity root view.");
        }
        // Clearing the flag before the refresh means a repeated onAdReady for the same load does
        // not report 11 a second time.
        if (banner.inPreloadProcess) {
            banner.inPreloadProcess = false;
            banner.refreshLifeCycle(11);
        }
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        LogUtil.d(TAG, "The ad on show.");
        LogUtil.e(TAG, "BaiduBannerView width: " + banner.mBannerView.getWidth() + ", height: " + banner.mBannerView.getHeight());
        // A show callback counts as a display only after BaiduBannerShowTask has set
        // inShowingProcess.
        if (banner.inShowingProcess) {
            LogUtil.d(TAG, "Display ad success.");
            banner.refreshLifeCycle(13);
        }
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        LogUtil.d(TAG, "The ad clicked.");
        banner.reportClick();
    }

    @Override
    public void onAdFailed(String s) {
        LogUtil.d(TAG, "Load ad failure: " + s);
        // Resetting the showing flag stops a later onAdShow from being reported as a display for
        // this failed attempt.
        banner.inShowingProcess = false;
        banner.refreshLifeCycle(12);
    }

    @Override
    public void onAdSwitch() {
        LogUtil.d(TAG, "The ads success switch.");
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        LogUtil.d(TAG, "The ad closed.");
        banner.closeBannerAd();
    }
}
