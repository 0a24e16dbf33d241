/*
 * Receives attach, detach and focus events from the banner container that BannerLoadTask sets up,
 * and reaches the banner through that task's banner field.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.IWindowStatusListener;

class BannerWindowStatusListener implements IWindowStatusListener {
    final BannerLoadTask outer;

    BannerWindowStatusListener(BannerLoadTask outerP) {
        this.outer = outerP;
    }

    @Override
    public void onAttachToWindow() {
        LogUtil.i("ValretixAds_UniplayBanner", "The banner ad view is attached to window.");
    }

    @Override
    public void onDetachFromWindow() {
        // Logs the current ad view first, then closes the banner; focus changes below are ignored.
        LogUtil.i("ValretixAds_UniplayBanner", "The banner ad view is detached from window: " + outer.banner.mBannerView);
        outer.banner.closeBannerAd();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
