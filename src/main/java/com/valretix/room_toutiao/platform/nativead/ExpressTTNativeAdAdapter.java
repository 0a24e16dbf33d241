/*
 * Loads Toutiao native express ads for one supplier block. loadAd checks its inputs, gets the
 * shared TTAdManager, marks the status and report, and hands the SDK a request built from the
 * AdSlot. Bad inputs end the load at once with an error event, and no request is made.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

import unnamed.ExpressTTNativeAdListener;

/**
 * Toutiao's native express ads; ExpressTTNativeAdListener wraps each loaded ad in an
 * ExpressTTNativeAdInstance, which sends its show, click and close here.
 */
@IChannel(key = "Toutiao", type = "Template")
public class ExpressTTNativeAdAdapter extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_ExpressTTNativeAdAdapter";

    /**
     * Weak, so the adapter does not keep a finished activity alive.
     */
    private WeakReference<Activity> mActivity;

    public ExpressTTNativeAdAdapter(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    /** The activity of the last load, for the ads' dislike dialog; null once it is gone. */
    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        // The manager stays null when the slot is null, when either the app key or the block id is
        // empty, or when the holder finds the SDK absent.
        TTAdManager manager = adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey())
                || TextUtils.isEmpty(getThirdPartyBlockId()) ? null
                : ToutiaoManagerHolder.getInstance(getThirdPartyAppKey(), PackageUtil.getAppName(activity), activity);
        if (manager == null) {
            LogUtil.w(TAG, "NullParams : [appKey=" + getThirdPartyAppKey() + ", thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (getAdEventListener() != null) {
                // Status 4 is set before the listener hears error 4001, so a listener that reads
                // the status sees the failure.
                getAdEventListener().onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        // Saved only after the checks pass, so a failed load leaves the previous activity in
        // place.
        mActivity = new WeakReference<>(activity);
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        // Fully qualified because the project's own AdSlot is imported. The count is clamped to at
        // least one: an asked count of 0 requests 1, and 3 requests 3.
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId())
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, adSlot.getAdCount()))
                .setExpressViewAcceptedSize(adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight())
                .build();
        // The listener gets the event listener current at load time; if it is changed later, this
        // request's ads are not affected.
        manager.createAdNative(activity).loadNativeExpressAd(slot, new ExpressTTNativeAdListener(this, getAdEventListener()));
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String getPlatformSDKVersion() {
        return "3.0.0.4";
    }
}
