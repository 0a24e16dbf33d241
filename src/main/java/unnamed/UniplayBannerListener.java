/*
 * Receives banner SDK callbacks and turns them into lifecycle steps and event reports on
 * UniplayBanner. The first show ends the hidden preload that BannerLoadTask started: the preload
 * container is removed from the activity content root, then lifecycle step 11 and event "04"
 * follow. Later shows log the container size and report event "05" with lifecycle step 13. A click
 * reports event "06" plus a click report, and an error moves the banner to lifecycle step 12.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_uniplay.platform.banner.UniplayBanner;
import com.uniplay.adsdk.AdBannerListener;

public class UniplayBannerListener implements AdBannerListener {

    final UniplayBanner banner;
    final Activity activity;

    public UniplayBannerListener(UniplayBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onAdShow(Object arg0) {
        // preloadCompleted is set once and is never cleared in this class, so every later show
        // takes the else branch.
        if (!this.banner.preloadCompleted) {  // invoked in first times
            this.banner.preloadCompleted = true;

            // If removing the container fails, the failure is only logged; the lifecycle and
            // report steps below still run.
            try {
                // 从Activity的根Layout中移除预加载时添加的BannerView
                ViewGroup rootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                rootViewGroup.removeView(this.banner.mAdContainer);
            } catch (Throwable e) {
                LogUtil.e("ValretixAds_UniplayBanner", "Failed to remove BannerView form activity root view.");
            }
            this.banner.refreshLifeCycle(11);

            this.banner.reportEvent("04");
        } else {
            LogUtil.i("ValretixAds_UniplayBanner", "BannerContainer Width : " + this.banner.mAdContainer.getWidth());
            LogUtil.i("ValretixAds_UniplayBanner", "BannerContainer Height : " + this.banner.mAdContainer.getHeight());
            LogUtil.d("ValretixAds_UniplayBanner", "Load ad success.");
            this.banner.reportEvent("05");
            this.banner.refreshLifeCycle(13);
        }
    }

    @Override
    public void onAdClick() {
        this.banner.reportEvent("06");
        this.banner.reportClick();
    }

    @Override
    public void onAdError(String arg0) {
        LogUtil.d("ValretixAds_UniplayBanner", "Load ad failure: " + arg0);
        this.banner.refreshLifeCycle(12);
    }
}
