/*
 * Runnable that, when run, passes a banner's show event to the outward ad listener of the given
 * banner view.
 */
package unnamed;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;

/**
 * banner广告的显示监听
 */
public class BannerAdShowRunnable implements Runnable {

    final BannerViewImpl bannerView;

    public BannerAdShowRunnable(BannerViewImpl bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.mOutwardAdListener.onAdShow();
    }
}
