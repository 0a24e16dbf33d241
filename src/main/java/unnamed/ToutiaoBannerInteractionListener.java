/*
 * Handles clicks and impressions on a shown Toutiao banner. A click reports event 06 and also
 * calls reportClick on the banner. An impression reports event 05 and raises lifecycle 13, once
 * per show, guarded by isShow, which the show task resets to false.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.ToutiaoBanner;

class ToutiaoBannerInteractionListener implements TTBannerAd.AdInteractionListener {

    final ToutiaoBannerShowTask task;

    ToutiaoBannerInteractionListener(ToutiaoBannerShowTask task){
        this.task = task;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdClicked, type is " + type);
        task.banner.reportEvent("06");
        task.banner.reportClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdShow, type is " + type);
        // Later onAdShow calls for the same show are ignored until the show task clears isShow
        // again.
        if (!task.banner.isShow) {
            task.banner.reportEvent("05");
            task.banner.isShow = true;
            task.banner.refreshLifeCycle(13);
        }
    }
}
