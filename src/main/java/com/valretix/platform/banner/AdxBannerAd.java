/*
 * Banner adapter backed by one BannerViewImpl: load creates the view on first use and starts a
 * load, and an AdxBannerListener made with this adapter hears the result. show moves the view into
 * the caller's container only once status is 11 (loaded). onDestroy frees the view, so the next
 * load builds a new one.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.valretix.adx.comm.plugins.banner.BannerViewImpl;
import com.valretix.common.utils.LogUtil;
import com.valretix.plugins.factory.IChannel;

import unnamed.AdxBannerListener;

/**
 * The SDK's own exchange (ADX) as a banner network: its third block id is the ADX block, shown
 * in a rotating BannerViewImpl.
 */
@IChannel(key = "Valretix", type = "Banner")
public class AdxBannerAd extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_ValretixBannerAd";

    /**
     * Public and volatile so the listener can see and update it from another thread; load sets it
     * true just before loading.
     */
    public volatile boolean isInLoadingProcess;
    public BannerViewImpl mBannerView;

    @Override
    public void load(Activity activity) {
        if (TextUtils.isEmpty(getThirdBlockId())) {
            LogUtil.w(TAG, "[AdxBannerAd] NullParams : thirdBlockId is empty");
            refreshLifeCycle(12, "NullParams : thirdBlockId is empty");
            return;
        }
        // The view is made once and reused by later loads, so the close button, interval and
        // listener come from the bean and slot at the first load.
        if (mBannerView == null) {
            mBannerView = new BannerViewImpl(activity, getThirdBlockId());
            mBannerView.setShowCloseButton(isShowCloseButton());
            mBannerView.setInterval(getRealInterval());
            mBannerView.setAdListener(new AdxBannerListener(this));
        }
        // Status 10 is set before loadAd so that the listener's 11 or 12 always follows it.
        isInLoadingProcess = true;
        refreshLifeCycle(10);
        mBannerView.loadAd();
    }

    @Override
    public void show(ViewGroup container, Activity activity) {
        // Showing needs a loaded banner (code 11). Anything else, including a load still in
        // progress, is reported as 14 (show failed).
        if (getStatus() != 11 || mBannerView == null) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // addView would otherwise throw IllegalStateException.
        ViewParent parent = mBannerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mBannerView);
        }
        container.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            if (mBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            // Clearing the field makes the next load build a fresh view rather than reuse the
            // destroyed one.
            mBannerView = null;
        }
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public String getDspName() {
        return "Valretix";
    }

    @Override
    public String getDspVersion() {
        return "1.0.0";
    }
}
