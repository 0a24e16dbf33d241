/*
 * Moves the banner's ad container into a view group supplied by the caller, makes both visible,
 * then reports event "14". The container may still sit in the activity content root from
 * preloading, or in a previous group. It is detached first because a view that already has a
 * parent cannot be added to another parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.room_uniplay.platform.banner.UniplayBanner;

public class UniplayBannerShowTask implements Runnable {

    final UniplayBanner banner;
    final ViewGroup group;

    public UniplayBannerShowTask(UniplayBanner banner, ViewGroup viewGroup) {
        this.banner = banner;
        this.group = viewGroup;
    }

    @Override
    public void run() {
        // 在有可能的情况下，先将mAdContainer与parent解除
        try {
            if (this.banner.mAdContainer != null && this.banner.mAdContainer.getParent() != null) {
                ViewGroup previousContainer = (ViewGroup) this.banner.mAdContainer.getParent();
                previousContainer.removeView(this.banner.mAdContainer);
            }
        } catch (Throwable e) {
        }
        // 将mAdContainer添加到传入的容器中
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params belong to the child only, so the group keeps its own size.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.banner.mAdContainer.setVisibility(View.VISIBLE);
        this.group.setVisibility(View.VISIBLE);
        // The group's existing children are removed first, so the banner container becomes its
        // only child.
        this.group.removeAllViews();
        this.group.addView(this.banner.mAdContainer, params);
        this.banner.reportEvent("14");
    }
}
