/*
 * Runnable that attaches the banner's view to the given container, or reports lifecycle event 14
 * when the banner has no view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.banner.GDTBanner;

public class GDTBannerShowTask implements Runnable {
    final GDTBanner banner;
    final ViewGroup container;

    public GDTBannerShowTask(GDTBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        if (banner.mBannerView != null) {
            banner.reportEvent("14");
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            // Added without layout params, so the container's defaults apply, unlike the unified
            // banner task.
            container.addView(banner.mBannerView);
        } else {
            LogUtil.w(GDTBanner.TAG, "Banner view is destroyed.");
            // The null-view case adds nothing and reports code 14 with the reason.
            banner.refreshLifeCycle(14,
                    "Banner view is destroyed.");
        }
    }
}
