/*
 * Loads and shows a Baidu banner. load checks the third-party keys, creates one listener and posts
 * a setup task to the main thread. show posts a show task only once the status is 11 and a view
 * exists. closeBannerAd, which onDestroy also reaches, detaches and destroys that view so a later
 * show is refused.
 */
package com.valretix.room_baidu.platform.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

import unnamed.BannerSetupTask;
import unnamed.BaiduBannerShowTask;
import unnamed.BaiduBannerAdListener;

/**
 * 对接百度联盟的Banner
 */
@IChannel(key = "Baidu", type = "Banner")
public class BaiduBanner extends BaseBannerPlatform {

    private final static String TAG = "ValretixAds_BaiduBanner";
    /**
     * These volatile flags make writes from one thread visible to the main-thread tasks that read
     * them.
     */
    public volatile boolean firstShowAd = true;
    public volatile boolean inPreloadProcess = true;
    public volatile boolean inShowingProcess = false;
    public WeakReference<Activity> curActivity;
    public AdViewListener mAdListener;
    public BAVContainer mAdContainer;
    public AdView mBannerView;
    //主线程Handler
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Preload banner ad of baidu.
     *
     * @param activity The activity.
     */
    @Override
    public void load(@NonNull Activity activity) {
        // A missing app key or block ID ends the load before any listener or main-thread task is
        // created.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            //不符合广告请求规范的参数(AppKeyId,BlockId)
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(msg);
            refreshLifeCycle(12, msg);
            return;
        }
        //初始化监听器
        if (mAdListener == null) {
            // The listener is created once and reused by every later load of this instance.
            mAdListener = new BaiduBannerAdListener(this);
        }
        //刷新状态,并执行预加载广告的过程
        refreshLifeCycle(10);
        // The task is posted even when the caller is already on the main thread, so setup always
        // runs after load returns.
        mMainHandler.post(new BannerSetupTask(this, activity));
    }

    /**
     * Reset BaiduBanner state,and release the resource
     */
    public final void closeBannerAd() {
        //重置变量
        inShowingProcess = false;
        //移除并销毁广告视图
        if (mBannerView != null) {
            // The view is taken out of the container before it is destroyed, then set to null so
            // show fails its null check until a new load.
            mAdContainer.removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
        refreshLifeCycle(16);
    }

    /**
     * Shows baidu banner ad.
     */
    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Both a status other than 11 and a missing view lead to the same refusal with code 14.
        if (getStatus() != 11 || mBannerView == null) {
            LogUtil.w(TAG, "AD is no ready, but call show()");
            refreshLifeCycle(14, "AD is no ready, but call show()");
            return;
        }
        //在主线程展示广告
        mMainHandler.post(new BaiduBannerShowTask(this, container));
    }

    /**
     * Return the banner height for baidu banner
     *
     * @param screenWidth 屏幕的宽度
     * @return Banner广告的高度值
     */
    public final int getBannerHeight(int screenWidth) {
        // The height is 3/20 of the width with integer division, for example 1080 gives 162 and
        // 1001 gives 150.
        return screenWidth * 3 / 20;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "The ad closed detach from window ");
        // Destroy uses the same teardown as closing, so it also clears the showing flag and
        // records code 16.
        closeBannerAd();
    }

    @Override
    public boolean isSDKIncluded() {
        // The check runs against the application context, not the banner's activity.
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getDspName() {
        return "Baidu";
    }

    @Override
    public String getDspVersion() {
        return "5.85";
    }
}
