/*
 * Adapts the Mintegral banner SDK to the banner platform base. load checks the third-party key and
 * block id, sets the lifecycle state, reports the event and posts a load task to the main thread.
 * confirmBannerSize turns the accepted size into pixels, and realLoadAd builds the SDK view once
 * with that size and then loads it. show puts the view into a parent only after the lifecycle
 * reaches state 11. onDestroy releases the view.
 */
package com.valretix.room_mobvista.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.valretix.common.utils.DensityUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.concurrent.TimeUnit;

import unnamed.LoadBannerTask;
import unnamed.MintegralBannerAdListener;

@IChannel(key = "Mobvista", type = "Banner")
public class MintegralBannerAdapter extends BaseBannerPlatform {

    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";
    /**
     * Cleared on each load and on destroy.
     */
    public boolean showing = false;
    public boolean loadCallbackReturn = false;
    private MTGBannerView mtgBannerView;
    private int mBannerWidth;
    private int mBannerHeight;

    @Override
    public String getDspName() {
        return "Mobvista";
    }

    @Override
    public String getDspVersion() {
        return "10.2.1";
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void load(@NonNull final Activity activity) {
        // If either value is empty, the load ends with lifecycle state 12 and the message.
        // Otherwise state 10 is set and the load event is reported before the task is posted.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String message = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(message);
            refreshLifeCycle(12, message);
            return;
        }
        LogUtil.d(TAG, String.format("[Mintegral] Load banner ad tpAppKey=%s, tpBlockId=%s", getThirdAppKey(), getThirdBlockId()));
        refreshLifeCycle(10);
        reportEvent("03");
        showing = false;
        MainThreadScheduler.post(new LoadBannerTask(MintegralBannerAdapter.this,activity));
    }

    public final void confirmBannerSize(Activity activity) {
        // Density-independent sizes become pixels. For example, 400 at density 3 gives 1200 px,
        // which is cut to the screen width of 1080 px. A width of 0 or less falls back to 320 and
        // a height of 0 or less to 50, and only a positive width is clamped.
        mBannerWidth = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedWidth());
        mBannerHeight = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedHeight());
        if (mBannerWidth <= 0) {
            mBannerWidth = DensityUtil.dip2px(activity, 320.0F);
        } else {
            int windowWidth = ScreenUtil.getScreenWidth(activity);
            if (mBannerWidth > windowWidth) {
                mBannerWidth = windowWidth;
            }
        }
        if (mBannerHeight <= 0) {
            mBannerHeight = DensityUtil.dip2px(activity, 50.0F);
        }
        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);
    }

    public final void realLoadAd(@NonNull Activity activity) {
        // The view is built once and reused, so its size, close button and refresh time are fixed
        // at first creation. Because it reads mBannerWidth and mBannerHeight, confirmBannerSize
        // must run before the first call.
        if (mtgBannerView == null) {
            mtgBannerView = new MTGBannerView(activity);
            mtgBannerView.init(new BannerSize(3, mBannerWidth, mBannerHeight),
                    getThirdBlockId());
            mtgBannerView.setAllowShowCloseBtn(isShowCloseButton());
            mtgBannerView.setRefreshTime(getRealInterval());
            mtgBannerView.setBannerAdListener(new MintegralBannerAdListener(this));
        }
        mtgBannerView.load();
    }

    // The Mintegral SDK expects the refresh interval in seconds.
    @Override
    public int getRealInterval() {
       // The conversion truncates, so 45500 ms becomes 45 and anything under 1000 ms becomes 0.
       return (int) TimeUnit.MILLISECONDS.toSeconds(super.getRealInterval());
    }

    @Override
    public void show(@NonNull ViewGroup parent, @NonNull Activity activity) {
        // Showing needs state 11 and a built view. Without them it sets state 14 with a warning
        // and leaves the parent untouched.
        if (getStatus() != 11 || null == mtgBannerView) {
            String showWarningMessage = "AD is no ready, but call show";
            LogUtil.w(TAG, showWarningMessage);
            refreshLifeCycle(14, showWarningMessage);
            return;
        }
        reportEvent("14");
        // Clearing first leaves the parent holding only this banner, at the computed pixel width
        // and height.
        parent.removeAllViews();
        parent.setVisibility(View.VISIBLE);
        parent.addView(
                mtgBannerView,
                mBannerWidth,
                mBannerHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
        if (null != mtgBannerView) {
            // The field keeps the released view, so a later realLoadAd skips creation and loads it
            // again.
            mtgBannerView.release();
        }
    }
}
