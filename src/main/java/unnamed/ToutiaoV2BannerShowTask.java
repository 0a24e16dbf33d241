/*
 * Puts the rendered express banner view into the container. A missing view raises lifecycle 14 and
 * stops. Otherwise a dislike callback is attached when the activity is still reachable, event 14
 * is reported, the impression filter is cleared and the container's children are replaced by the
 * view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.Toutiao2Banner;

public class ToutiaoV2BannerShowTask implements Runnable {

    final Toutiao2Banner banner;
    final ViewGroup container;

    public ToutiaoV2BannerShowTask(Toutiao2Banner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        if (banner.mBannerView == null) {
            LogUtil.w(Toutiao2Banner.TAG, "AD is ready, but view is null");
            banner.refreshLifeCycle(14, "AD is ready, but view is null");
            return;
        }

        // The dislike callback needs a live activity; when the reference is gone, the banner is
        // shown without one.
        if (banner.mActivityRef != null && banner.mActivityRef.get() != null) {
            banner.mTTNativeBannerAd.setDislikeCallback((Activity) banner.mActivityRef.get(), new ToutiaoV2DislikeCallback(this));
        }
        banner.reportEvent("14");
        // Clearing showEventFilter lets the first impression of this show be reported even if its
        // request_id was already seen.
        banner.showEventFilter.clear();
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(banner.mBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
