/*
 * Adapts the older Toutiao TTBannerAd banner to BaseBannerPlatform. load checks the app key and
 * block id, reports event "03" and lifecycle code 10, and posts a ToutiaoBannerLoadTask to the UI
 * thread. show runs a ToutiaoBannerShowTask through the activity only when status is 11 and
 * mTTBannerAd is set; otherwise it reports code 14. Public fields are shared with those task
 * classes, which receive this instance.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import unnamed.ToutiaoBannerLoadTask;
import unnamed.ToutiaoBannerShowTask;

@IChannel(key = "Toutiao", type = "Banner")
public class ToutiaoBanner extends BaseBannerPlatform {

    public static final String TAG = "ValretixAds_"  + ToutiaoBanner.class.getSimpleName();

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 100;

    public TTAdNative mTTAdNative;
    public TTAdManager mTTAdManager;
    public TTBannerAd mTTBannerAd;

    public boolean isShow = false;

    @Override
    public void load(@NonNull Activity activity) {

        // A missing key or block id stops the load before any event or lifecycle change is
        // reported.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(msg);
            refreshLifeCycle(12, msg);
            return;
        }

        Context context = activity.getApplicationContext();
        // Sent only after the parameter check passes, so failed calls are not counted as requests.
        reportEvent("03");
        refreshLifeCycle(10);
        MainThreadScheduler.runOnUiThread(new ToutiaoBannerLoadTask(this, context, activity));
    }

    /**
     * Clamps the configured interval to 5..120: 3 gives 5, 300 gives 120, and 30 is kept.
     */
    @Override
    public int getRealInterval() {
        // 轮播间隔限制在5s和120s之间
        int interval = getExtraParams().getInterval();

        if (interval < 5) {
            interval = 5;
        } else if (interval > 120) {
            interval = 120;
        }

        return interval;
    }


    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {

        if (getStatus() == 11 && null != mTTBannerAd) {
            // Uses the activity's UI thread, not MainThreadScheduler as load does.
            activity.runOnUiThread(new ToutiaoBannerShowTask(this, container));
        } else {
            String msg = "AD is no ready, but call show";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(14, msg);
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String getDspName() {
        return "Toutiao";
    }

    @Override
    public String getDspVersion() {
        return "3.0.0.4";
    }

}
