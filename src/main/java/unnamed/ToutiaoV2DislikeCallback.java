/*
 * Reacts to the user's dislike choice on a shown express banner. When the banner shows a close
 * button, choosing a reason reports event 07, empties the show task's container and raises
 * lifecycle 16. Otherwise the choice is only logged, as a cancel always is.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.Toutiao2Banner;

class ToutiaoV2DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ToutiaoV2BannerShowTask task;

    ToutiaoV2DislikeCallback(ToutiaoV2BannerShowTask task){
        this.task = task;
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.d(Toutiao2Banner.TAG, String.format("Show close button %s, close value %s. ", task.banner.isShowCloseButton(), value));
        //用户选择不喜欢原因后，移除广告展示
        if (task.banner.isShowCloseButton()) {
            // 原生模板广告，点击关闭模板
            task.banner.reportEvent("07");
            // This empties the whole container, removing any other children along with the banner
            // view.
            task.container.removeAllViews();
            task.banner.refreshLifeCycle(16);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.d(Toutiao2Banner.TAG, "onCancel");
    }
}
