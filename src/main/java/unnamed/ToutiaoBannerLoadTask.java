/*
 * Requests one Toutiao banner ad for a ToutiaoBanner. It gets the ad manager from
 * ToutiaoManagerHolder using the banner's third-party app key and the app's name. It then creates
 * a native ad loader for the activity and asks for a banner built from the banner's third-party
 * block id. The result arrives at a ToutiaoBannerLoadListener; if no manager is returned,
 * lifecycle 12 is raised at once and nothing is requested.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.banner.ToutiaoBanner;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

public class ToutiaoBannerLoadTask implements Runnable {

    final ToutiaoBanner banner;

    final Context context;

    final Activity activity;

    public ToutiaoBannerLoadTask(ToutiaoBanner banner, Context context, Activity activity) {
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
            // A new loader is created on every run, unlike the V2 load task, which keeps an
            // existing one.
            banner.mTTAdNative = banner.mTTAdManager.createAdNative(activity);
            // step44: 创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.getThirdBlockId())
                    .setSupportDeepLink(true)
                    //必传参数，表示请求的广告数量
                    .setAdCount(1)
                    .setImageAcceptedSize(640, 100)
                    // banner的比例为 6.4：1
                    // 设置用户id
                    .setUserID("user123")
                    .build();

            // step45: 请求广告
            banner.mTTAdNative.loadBannerAd(adSlot, new ToutiaoBannerLoadListener(this));
        } else {
            // This message is the only signal of a missing manager; no event is reported in this
            // branch.
            banner.refreshLifeCycle(12, "Ad platform is not available.");
        }
    }
}
