/*
 * Runnable that builds and requests a unified banner view for a GDT2Banner. It replaces any view
 * the banner already holds, and the banner's own listener class receives the load results.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.room_gdt.platform.banner.GDT2Banner;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

public class GDT2BannerLoadTask implements Runnable {
    final GDT2Banner banner;
    final Activity activity;

    public GDT2BannerLoadTask(GDT2Banner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Release the old instance if it exists
        if (banner.mUnifiedBannerView != null) {
            // The view is detached before destroy, so the old view does not stay in its container.
            if (banner.mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.mUnifiedBannerView.getParent()).removeView(banner.mUnifiedBannerView);
            }
            banner.mUnifiedBannerView.destroy();
        }

        // Initialize instance of type UnifiedBannerView
        banner.mUnifiedBannerView = new UnifiedBannerView(activity,
                banner.getThirdBlockId(),
                banner.new UnifiedBannerListener());

        // The third download confirm warning
        banner.mUnifiedBannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);

        // Request an ad asynchronously
        banner.mUnifiedBannerView.loadAD();
    }
}
