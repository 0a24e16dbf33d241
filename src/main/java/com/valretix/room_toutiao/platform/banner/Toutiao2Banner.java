/*
 * Adapts a Toutiao express banner to the BaseBannerPlatform load/show contract. load checks the
 * app key and block id, keeps the activity weakly, works out the banner size and reports lifecycle
 * code 10. It then posts a ToutiaoV2BannerLoadTask to the UI thread. ExpressAdLoadListener
 * receives the result, keeps the first ad, sets its slide interval, binds listeners and renders
 * it. show posts a ToutiaoV2BannerShowTask only once status is 11 and an ad is held. Fields are
 * public and shared with those task and listener classes, which are given this instance.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ToutiaoV2BannerLoadTask;
import unnamed.ToutiaoV2BannerShowTask;
import unnamed.ToutiaoV2AdListener;
import unnamed.Toutiao2DownloadListener;

@IChannel(key = "Toutiao_V2", type = "Banner")
public class Toutiao2Banner extends BaseBannerPlatform {
    public static final String TAG = "ValretixAds_" + Toutiao2Banner.class.getSimpleName();

    /**
     * Fallback size used when there are no load params, or when the requested width or height is
     * zero or negative.
     */
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;

    /**
     * Resolved in load before the load task is posted, so the task sees the final values.
     */
    public int mBannerWidth, mBannerHeight;
    /**
     * First ad of the latest successful load; show refuses to proceed while it is null.
     */
    public TTNativeExpressAd mTTNativeBannerAd;
    /**
     * Weak, so a destroyed activity can be collected; readers must expect get() to return null.
     */
    public WeakReference<Activity> mActivityRef;
    public TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative;
    public View mBannerView;

    public Set<String> showEventFilter = new HashSet<>();
    /**
     * Wall-clock milliseconds taken just before render() in onNativeExpressAdLoad.
     */
    public long startTime;

    @Override
    public void load(@NonNull Activity activity) {
        // Both values must be non-empty; otherwise nothing is cached and code 12 is reported with
        // the message.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(msg);
            refreshLifeCycle(12, msg);
            return;
        }

        LogUtil.d(TAG, String.format("[Toutiao2] Load banner ad tpAppKey=%s, tpBlockId=%s", getThirdAppKey(), getThirdBlockId()));

        /**
         * 缓存activity 资源，后续请求需要使用
         */
        mActivityRef = new WeakReference<>(activity);

        Context context = activity.getApplicationContext();

        // Worked cases: a width of 0 becomes 320, and a width of 2000 on a 1080-wide screen
        // becomes 1080. A height of -1 becomes 50. Height has no upper cap.
        if (getLoadParams() == null) {
            // 未传入加载参数时使用默认尺寸
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        } else {
            // 获取预期的banner宽高
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();

            if (mBannerWidth <= 0) {
                mBannerWidth = DEFAULT_WIDTH;
            } else {
                int screenWidth = ScreenUtil.getScreenWidth(activity);

                if (mBannerWidth > screenWidth) {
                    // 不允许设置的宽度超过屏幕宽度
                    mBannerWidth = screenWidth;
                }
            }

            if (mBannerHeight <= 0) {
                mBannerHeight = DEFAULT_HEIGHT;
            }
        }

        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);

        // Reported before the task is posted, so the status is updated before any load callback
        // can arrive.
        refreshLifeCycle(10);

        MainThreadScheduler.runOnUiThread(new ToutiaoV2BannerLoadTask(this, context, activity));
    }

    /**
     * Clamps the configured interval to 5000..120000: 3000 gives 5000, 200000 gives 120000, and
     * 30000 is kept. Applied to each ad as it loads.
     */
    @Override
    public int getRealInterval() {
        // 轮播间隔限制在5s和120s之间
        int interval = getExtraParams().getInterval();

        if (interval < 5000) {
            interval = 5000;
        } else if (interval > 120000) {
            interval = 120000;
        }

        return interval;
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Both checks are needed; the status alone does not guarantee that the ad field was
        // filled.
        if (getStatus() == 11 && null != mTTNativeBannerAd) {
            MainThreadScheduler.runOnUiThread(new ToutiaoV2BannerShowTask(this, container));
        } else {
            String msg = "AD is no ready, but call show";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(14, msg);
        }
    }

    /**
     * The interaction listener is always attached, while the download listener is added only for
     * interaction type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new ToutiaoV2AdListener(this, ad));
        // 仅下载类广告需要响应 DownloadListener
        if (ad.getInteractionType() != 4) {
            return;
        }

        // Dispatch download event to appropriate method
         ad.setDownloadListener(new Toutiao2DownloadListener(this));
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


    /**
     * Non-static, so callbacks call this banner's refreshLifeCycle and write its fields directly.
     * The public constructor ignores the task it is given.
     */
    public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
        private ExpressAdLoadListener() {
        }

        public ExpressAdLoadListener(ToutiaoV2BannerLoadTask loadTask) {
            this();
        }

        @Override
        public void onError(int code, String message) {

            if (code == 40018) {//包名错误
                Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
            }

            LogUtil.w(TAG, "onError, errorCode " + code + ", msg " + message);

            // Every error, including the package-name case, reports code 12 with the SDK message.
            refreshLifeCycle(12, message);

        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list is treated like a load error.
            if (ads == null || ads.size() == 0) {
                refreshLifeCycle(12, "Ad load method is invoked, but ad data list is empty.");
                return;
            }

            // Only the first ad is used; any further ads in the list are ignored.
            mTTNativeBannerAd = ads.get(0);
            //设置广告轮播时间
            mTTNativeBannerAd.setSlideIntervalTime(getRealInterval());
            bindAdListener(mTTNativeBannerAd);
            startTime = System.currentTimeMillis();
            // Called only after the listeners are bound, so events from rendering reach them.
            mTTNativeBannerAd.render();
        }
    }
}
