/*
 * Drives GDT's older BannerView through the base banner lifecycle. load checks the app key and
 * block id, sets status 10 and posts a load task to the UI thread, without calling
 * GDTManager.init. show requires status 11 and posts a show task with the container. The refresh
 * interval is clamped to GDT's range. The inner listener maps SDK callbacks to report events and
 * status codes.
 */
package com.valretix.room_gdt.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;

import java.util.concurrent.TimeUnit;

import unnamed.GDTBannerLoadTask;
import unnamed.GDTBannerShowTask;

/**
 * GDT's old-style banner (BannerView, made with the app id); GDT2Banner is the unified one.
 */
@IChannel(key = "GDT", type = "Banner")
public class GDTBanner extends BaseBannerPlatform {

    public static final String TAG = "ValretixAds_GDTBanner";

    public BannerView mBannerView;

    @Override
    public void load(Activity activity) {
        // If either value is empty, the load ends at status 12 and no event 03 is sent.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(12, msg);
            return;
        }
        reportEvent("03");
        refreshLifeCycle(10);
        MainThreadScheduler.runOnUiThread(new GDTBannerLoadTask(this, activity));
    }

    @Override
    public void show(ViewGroup container, Activity activity) {
        // Only status 11, set in onADReceive, allows showing; any other status moves to 14.
        if (getStatus() != 11) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        MainThreadScheduler.runOnUiThread(new GDTBannerShowTask(this, container));
    }

    /** GDT refreshes its banner every 30 to 120 s. */
    @Override
    public int getRealInterval() {
        // The base interval is in milliseconds and is truncated to whole seconds before clamping,
        // and the result is returned in seconds: 45000 gives 45, 45999 also gives 45, 10000 gives
        // 30 and 200000 gives 120.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(super.getRealInterval());
        return Math.max(30, Math.min(120, seconds));
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and dropped; this class makes no destroy call on
        // it.
        if (mBannerView != null) {
            if (mBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            mBannerView = null;
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getDspName() {
        return "GDT";
    }

    @Override
    public String getDspVersion() {
        return "4.211.1081";
    }

    public class BannerListener implements BannerADListener {

        @Override
        public void onNoAD(AdError error) {
            LogUtil.w(TAG, "onNoAD: " + error.getErrorCode() + " " + error.getErrorMsg());
            // No fill or an error ends at status 12 with the SDK's message and no report event.
            refreshLifeCycle(12, error.getErrorMsg());
        }

        @Override
        public void onADReceive() {
            reportEvent("04");
            refreshLifeCycle(11);
        }

        @Override
        public void onADExposure() {
            reportEvent("05");
            refreshLifeCycle(13);
        }

        @Override
        public void onADClicked() {
            reportEvent("06");
            reportClick();
        }

        @Override
        public void onADClosed() {
            reportEvent("07");
            // Close sends event 07, releases the view and only then sets 16.
            onDestroy();
            refreshLifeCycle(16);
        }
    }
}
