/*
 * Handles interaction and render events for one Toutiao express banner ad on a Toutiao2Banner.
 * Render success stores the rendered view on the banner, reports event 04 and raises lifecycle 11,
 * while render failure raises lifecycle 12. Impressions report event 05 and raise lifecycle 13,
 * de-duplicated by the ad's request_id through the banner's showEventFilter, which the show task
 * clears on each show.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.banner.Toutiao2Banner;

public class ToutiaoV2AdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final Toutiao2Banner banner;
    final TTNativeExpressAd ad;

    public ToutiaoV2AdListener(Toutiao2Banner banner, TTNativeExpressAd ad) {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(Toutiao2Banner.TAG, "onAdClicked, type is " + type);
        banner.reportEvent("06");
        banner.reportClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        // request_id from the media extra map is the de-duplication key: a second onAdShow
        // carrying an id already in showEventFilter is only logged.
        Object obj = ad.getMediaExtraInfo().get("request_id");
        if (obj != null) {
            if (banner.showEventFilter.contains(obj.toString())) {
                LogUtil.d(Toutiao2Banner.TAG, "onAdShow: this event statistic is repeat, so don't report, eventId is " + obj.toString());
            } else {
                LogUtil.d(Toutiao2Banner.TAG, "onAdShow: show event is " + obj.toString());
                banner.showEventFilter.add(obj.toString());
                banner.reportEvent("05");
                banner.refreshLifeCycle(13);
            }
        } else {
            // Without a request_id there is no key to check, so every such call reports and raises
            // the lifecycle.
            LogUtil.d(Toutiao2Banner.TAG, "onAdShow: can't get judge of show event, should i report and callback ??? ");
            banner.reportEvent("05");
            banner.refreshLifeCycle(13);
        }
        LogUtil.d(Toutiao2Banner.TAG, "onAdShow, type is " + type);
    }

    @Override
    public void onRenderFail(View view, String msg, int errorCode) {
        // The logged value is the milliseconds elapsed since banner.startTime.
        LogUtil.w(Toutiao2Banner.TAG, "render fail:" + (System.currentTimeMillis() - banner.startTime) + " error code is " + errorCode);
        banner.refreshLifeCycle(12,
                "Ad load success, but ad render failed, error code is" + errorCode);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d(Toutiao2Banner.TAG, "render suc:" + (System.currentTimeMillis() - banner.startTime) + ", width=" + width + ", height=" + height);
        // The view is stored before lifecycle 11 is raised, because the show task raises lifecycle
        // 14 when mBannerView is null.
        banner.mBannerView = view;
        // step51: 渲染成功
        banner.reportEvent("04");
        banner.refreshLifeCycle(11);
    }
}
