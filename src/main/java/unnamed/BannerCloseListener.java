/*
 * Closes the banner ad when the user dismisses the banner container, reaching the banner through
 * the setup task that installed this listener.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.ICloseListener;

class BannerCloseListener implements ICloseListener {

    private static final String TAG = "ValretixAds_BaiduBanner";

    final BannerSetupTask setupTask;

    BannerCloseListener(BannerSetupTask setupTask){
        this.setupTask = setupTask;
    }

    @Override
    public void onClosed() {
        LogUtil.d(TAG, "The ad closed container close.");
        setupTask.banner.closeBannerAd();
    }
}
