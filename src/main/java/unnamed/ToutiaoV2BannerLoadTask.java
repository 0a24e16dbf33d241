/*
 * Requests one Toutiao express banner for a Toutiao2Banner. With a manager from
 * ToutiaoManagerHolder, it reports event 03, creates the native loader only if the banner has
 * none, and asks for an express ad sized to the banner's width and height. The result goes to the
 * banner's inner ExpressAdLoadListener. Without a manager, lifecycle 12 is raised and no event is
 * reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.banner.Toutiao2Banner;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

public class ToutiaoV2BannerLoadTask implements Runnable {

    final Toutiao2Banner banner;

    final Context context;

    final Activity activity;

    public ToutiaoV2BannerLoadTask(Toutiao2Banner banner, Context context, Activity activity) {
        this.banner = banner;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        final String appName = PackageUtil.getAppName(context);
        String appId = banner.getThirdAppKey();
        banner.mTTAdManager = ToutiaoManagerHolder.getInstance(appId, appName, context);
        if (banner.mTTAdManager != null) {
            // Event 03 is sent only when a manager exists, before the request is built.
            banner.reportEvent("03");
            // The loader is kept across runs, so a later load reuses the one made for the first
            // activity passed in.
            if (banner.mTTAdNative == null) {
                banner.mTTAdNative = banner.mTTAdManager.createAdNative(activity);
            }
            // step44: 创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.getThirdBlockId())
                    .setSupportDeepLink(true)
                    //必传参数，表示请求的广告数量
                    .setAdCount(1)
                    // 如果是模板广告，则表示模板广告的预期宽高；
                    // 如果是非模板广告，则表示可接受的宽高比例（广告图片实际宽高由广告平台返回）
                    .setExpressViewAcceptedSize(banner.mBannerWidth, banner.mBannerHeight)
                    // 渲染图片的理想尺寸
                    .setImageAcceptedSize(640, 320)
                    // 设置用户id
                    .setUserID("user123")
                    .build();

            // step45: 请求广告
            banner.mTTAdNative.loadBannerExpressAd(adSlot, banner.new ExpressAdLoadListener(this));
        } else {
            banner.refreshLifeCycle(12, "Ad platform is not available.");
        }
    }
}
