/*
 * Handles the user's pick in a Toutiao banner's dislike dialog, reaching the banner and its
 * container through the show task. A pick removes the ad only when the banner shows a close
 * button. In that case it reports event 07, empties the container and refreshes the lifecycle with
 * 16. Otherwise, as with a cancel, the pick is only logged.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.ToutiaoBanner;

class ToutiaoBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ToutiaoBannerShowTask task;

    ToutiaoBannerDislikeCallback(ToutiaoBannerShowTask task) {
        this.task = task;
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.d(ToutiaoBanner.TAG, String.format("Show close button %s, close value %s. ", task.banner.isShowCloseButton(), value));
        if (task.banner.isShowCloseButton()) {
            task.banner.reportEvent("07");
            task.container.removeAllViews();
            task.banner.refreshLifeCycle(16);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.d(ToutiaoBanner.TAG, "onCancel");
    }
}
