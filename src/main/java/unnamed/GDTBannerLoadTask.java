/*
 * Runnable that creates a new banner view for a GDTBanner from its app key and block id. It sets
 * the refresh interval, the close button and the banner's listener, then requests an ad. Any
 * previous view is overwritten without being destroyed.
 */
package unnamed;

import android.app.Activity;

import com.valretix.room_gdt.platform.banner.GDTBanner;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

public class GDTBannerLoadTask implements Runnable {
    final GDTBanner banner;
    final Activity activity;

    public GDTBannerLoadTask(GDTBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 广点通广告位开启定时刷新
        banner.mBannerView = new BannerView(activity, ADSize.BANNER,
                banner.getThirdAppKey(),
                banner.getThirdBlockId());
        // The interval comes from getRealInterval, not a fixed value.
        banner.mBannerView.setRefresh(banner.getRealInterval());
        banner.mBannerView.setShowClose(banner.isShowCloseButton());
        // The listener is set before loadAD so the load result reaches the banner.
        banner.mBannerView.setADListener(banner.new BannerListener());
        banner.mBannerView.loadAD();
    }
}
