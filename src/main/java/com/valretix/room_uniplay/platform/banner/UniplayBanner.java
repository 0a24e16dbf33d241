/*
 * Adapts the Uniplay banner to the base banner platform. load checks that the third-party app key
 * and block id are set, reports event "03" and lifecycle 10, then posts a BannerLoadTask to the
 * main thread. show posts a UniplayBannerShowTask only when the status is 11 and a container
 * exists; otherwise it records lifecycle 14. closeBannerAd empties the container, and
 * getRealInterval turns the configured refresh interval into whole seconds, clamped to a range.
 */
package com.valretix.room_uniplay.platform.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.AdBannerListener;
import com.uniplay.adsdk.AdView;

import java.util.concurrent.TimeUnit;

import unnamed.BannerLoadTask;
import unnamed.UniplayBannerShowTask;
import unnamed.UniplayBannerListener;

/**
 * Uniplay的banner聚合
 */
@IChannel(key = "Uniplay", type = "Banner")
public class UniplayBanner extends BaseBannerPlatform {

    /**
     * Log tag for this banner platform; the other Uniplay platforms build theirs as "ValretixAds_"
     * plus the class name.
     */
    private static final String TAG = "ValretixAds_UniplayBanner";

    private volatile boolean firstShowAd = true;

    /**
     * Uniplay横幅广告监听
     */
    public AdBannerListener mAdListener;
    public AdView mBannerView;
    public volatile boolean preloadCompleted = false;
    /**
     * 横幅渲染容器
     */
    public BAVContainer mAdContainer;

    private volatile boolean inPreloadProcess = true;
    private volatile boolean inShowingProcess = false;

    private Handler mMainHandler;

    public UniplayBanner() {
        // The handler is bound to the main looper, so every task posted from load or show runs on
        // the UI thread whichever thread called them.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getDspName() {
        return "Uniplay";
    }

    @Override
    public String getDspVersion() {
        return "6.1.9";
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void load(@NonNull Activity activity) {
        if (!TextUtils.isEmpty(getThirdAppKey()) && !TextUtils.isEmpty(getThirdBlockId())) {
            // The listener is built once and reused on later loads, so it keeps the activity from
            // the first load.
            if (mAdListener == null) {
                mAdListener = new UniplayBannerListener(this, activity);
            }
            reportEvent("03");
            refreshLifeCycle(10);

            // The lifecycle update above runs synchronously on the caller's thread. The SDK work
            // in the task runs later on the main thread.
            mMainHandler.post(new BannerLoadTask(UniplayBanner.this, activity));
        } else {
            /* 参数为空，加载失败 */
            String errorMessage = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(errorMessage);

            // On this path no task is posted. The lifecycle is set to 12 with the message, so the
            // caller sees the failure straight away.
            refreshLifeCycle(12, errorMessage);
        }

    }

    @Override
    public void show(@NonNull ViewGroup parent, @NonNull Activity activity) {
        // Both conditions must hold. A missing container, or any status other than 11, falls
        // through to lifecycle 14 and nothing is shown.
        if (getStatus() == 11 && mAdContainer != null) {
            mMainHandler.post(new UniplayBannerShowTask(UniplayBanner.this, parent));
        } else {
            LogUtil.w(TAG, "AD is no ready, but call show()");
            refreshLifeCycle(14, "AD is no ready, but call show()");
        }
    }

    /**
     * 关闭横幅广告
     */
    public final void closeBannerAd() {
        // The container is cleared and lifecycle 16 recorded only when a banner view exists. Event
        // "07" is reported and the view reference dropped on every call, so a repeat call only
        // reports again.
        if (mBannerView != null) {
            mAdContainer.removeAllViews();
            refreshLifeCycle(16);
        }
        reportEvent("07");
        mBannerView = null;

    }

    @Override
    public int getRealInterval() {
        // toSeconds truncates, so 4999 ms becomes 4 and is then raised to 5. Likewise 30000 ms
        // stays 30, and 300000 ms (300 s) is lowered to 120.
        int second = (int) TimeUnit.MILLISECONDS.toSeconds(getExtraParams().getInterval());

        if (second < 5) {
            second = 5;
        } else if (second > 120) {
            second = 120;
        }
        return second;
    }
}
