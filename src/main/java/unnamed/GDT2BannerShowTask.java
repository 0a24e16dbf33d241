/*
 * Runnable that puts the banner's loaded view into the given container, or reports a lifecycle
 * event 14 with a message when the banner holds no view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_gdt.platform.banner.GDT2Banner;

public class GDT2BannerShowTask implements Runnable {
    final GDT2Banner banner;
    final ViewGroup container;

    public GDT2BannerShowTask(GDT2Banner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        if (banner.mUnifiedBannerView != null) {
            // Event "14" is reported before the view is attached.
            banner.reportEvent("14");
            container.setVisibility(View.VISIBLE);
            // Old children are cleared so the banner is the container's only child, filling it in
            // both directions.
            container.removeAllViews();
            container.addView(banner.mUnifiedBannerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            LogUtil.w(GDT2Banner.TAG, "Banner view is destroyed.");
            // With no view, nothing is added and lifecycle code 14 carries the reason instead.
            banner.refreshLifeCycle(14,
                    "Banner view is destroyed.");
        }
    }
}
