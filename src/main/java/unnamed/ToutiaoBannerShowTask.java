/*
 * Puts the loaded Toutiao banner's view into the container, so mTTBannerAd must already be set by
 * the load listener. With no view it raises lifecycle 14 and stops. Otherwise it resets isShow,
 * reports event 14, sets the slide interval, the interaction listener and the dislike callback,
 * then replaces the container's children with the banner view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.ToutiaoBanner;

public class ToutiaoBannerShowTask implements Runnable {

    final ToutiaoBanner banner;
    final ViewGroup container;

    public ToutiaoBannerShowTask(ToutiaoBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        View bannerView = banner.mTTBannerAd.getBannerView();

        if (bannerView == null) {
            LogUtil.w(ToutiaoBanner.TAG, "AD is ready, but view is null");
            banner.refreshLifeCycle(14, "AD is ready, but view is null");
            return;
        }
        // Resetting isShow lets the interaction listener count the first impression of this new
        // show.
        banner.isShow = false;
        banner.reportEvent("14");
        // step501:设置轮播间隔和广告互动监听回调
        banner.mTTBannerAd.setSlideIntervalTime(banner.getRealInterval());
        banner.mTTBannerAd.setBannerInteractionListener(new ToutiaoBannerInteractionListener(this));
        // dislike 回调
        banner.mTTBannerAd.setShowDislikeIcon(new ToutiaoBannerDislikeCallback(this));
        // step502:在banner中显示网盟提供的bannerView
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // Clearing the container first leaves this banner view as its only child, sized
        // MATCH_PARENT in both directions.
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
