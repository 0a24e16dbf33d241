/*
 * Drives GDT's unified banner through the base banner lifecycle. load checks the app key and block
 * id, initialises GDTManager with the app key, and posts a load task to the UI thread. show is
 * allowed only once the status reaches 11, and it then posts a show task with the container. The
 * inner listener turns SDK callbacks into report events and status codes. onDestroy releases the
 * view, whether the ad closes or the host tears it down.
 */
package com.valretix.room_gdt.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;

import unnamed.GDT2BannerLoadTask;
import unnamed.GDT2BannerShowTask;

/**
 * GDT's unified banner (UnifiedBannerView, under the app id GDTManager keeps).
 */
@IChannel(key = "GDT_V2", type = "Banner")
public class GDT2Banner extends BaseBannerPlatform {

    public static final String TAG = "ValretixAds_GDT2Banner";

    public UnifiedBannerView mUnifiedBannerView;

    @Override
    public void load(Activity activity) {
        // If either value is empty, the load ends at status 12 with both values in the message,
        // and event 03 is never sent.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(12, msg);
            return;
        }
        // GDTManager.init runs on every load, with the application context, before any load task
        // is posted.
        GDTManager.init(activity.getApplicationContext(), getThirdAppKey());
        reportEvent("03");
        // Status 10 is set before the task is posted, so the load counts as started while the task
        // waits for the UI thread.
        refreshLifeCycle(10);
        MainThreadScheduler.runOnUiThread(new GDT2BannerLoadTask(this, activity));
    }

    @Override
    public void show(ViewGroup container, Activity activity) {
        // Only status 11, which onADReceive sets, allows showing; any other status moves to 14 and
        // nothing is shown.
        if (getStatus() != 11) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        MainThreadScheduler.runOnUiThread(new GDT2BannerShowTask(this, container));
    }

    @Override
    public void onDestroy() {
        if (mUnifiedBannerView != null) {
            // The view is removed from its parent, then destroyed and cleared, so a second
            // onDestroy does nothing.
            if (mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mUnifiedBannerView.getParent()).removeView(mUnifiedBannerView);
            }
            mUnifiedBannerView.destroy();
            mUnifiedBannerView = null;
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getDspName() {
        return "GDT_V2";
    }

    @Override
    public String getDspVersion() {
        return "4.211.1081";
    }

    public class UnifiedBannerListener implements UnifiedBannerADListener {

        @Override
        public void onNoAD(AdError error) {
            LogUtil.w(TAG, "onNoAD: " + error.getErrorCode() + " " + error.getErrorMsg());
            // No fill or an error ends at status 12 with the SDK's message; no report event is
            // sent for it.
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
        public void onADClosed() {
            // Close sends event 07, releases the view and then sets 16, so status listeners see 16
            // only after the view is gone.
            reportEvent("07");
            onDestroy();
            refreshLifeCycle(16);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClicked() {
            reportEvent("06");
            // A click sends event 06 plus a separate click report and leaves the status unchanged.
            reportClick();
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADCloseOverlay() {
        }
    }
}
