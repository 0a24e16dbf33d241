/*
 * Loads Kuaishou native ads for a fixed native slot. loadAd checks the slot, activity and ids,
 * initialises KuaiShouClient and asks the SDK's ad manager for one to three ads with this instance
 * as listener. onNativeAdLoad wraps each KsNativeAd in a KuaiShouNativeV2Data, stores them and
 * notifies the event listener, while any failure, thrown or reported by the SDK, goes through
 * onError.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou's native ads as fixed native ads: each KsNativeAd loaded is handed out as a
 * KuaiShouNativeV2Data.
 */
@IChannel(key = "Kuaishou", type = "NativeV2")
public class KuaiShouNativeV2 extends AbstractFixedNativePlatform implements IAdRequestManager.NativeAdListener {
    private static final String TAG = "ValretixAds_KuaiShouNativeV2";
    private static final String VERSION = "2.6.8";

    public KuaiShouNativeV2(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        // A null activity also fails here; this error event uses type -1, while onError posts type
        // 2.
        if (adSlot == null || activity == null || TextUtils.isEmpty(getThirdPartyAppKey())
                || TextUtils.isEmpty(getThirdPartyBlockId())) {
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(-1, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        try {
            KuaiShouClient.initSDK(activity, getThirdPartyAppKey());
            // The block id must be numeric: "abc" makes Long.parseLong throw, and the catch turns
            // that into onError(-1, ...), status 4 and an AdEvent 2.
            AdScene adScene = new AdScene(Long.parseLong(getThirdPartyBlockId()));
            // The count is clamped to 1..3: 0 asks for 1, 2 for 2, 5 for 3.
            adScene.adNum = Math.max(1, Math.min(adSlot.getAdCount(), 3));
            KsAdSDK.getAdManager().loadNativeAd(adScene, this);
        } catch (Exception e) {
            LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
            onError(-1, "Unknown error for load ad: " + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.w(TAG, "Load ad failed: " + code + " " + msg);
        setStatusCode(4);
        if (getAdEventListener() != null) {
            getAdEventListener().onEvent(new AdEvent(2, new AdError(code, msg)));
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // An empty or null result is reported as error 1001.
            onError(1001, "No ad return from supplier server.");
            return;
        }
        setStatusCode(2);
        reportEvent("04");
        // Status goes 2, event 04, then 3 before the data list is built, so the listener already
        // sees 3 when notified.
        setStatusCode(3);
        List<KuaiShouNativeV2Data> list = new ArrayList<>(ads.size());
        for (KsNativeAd ad : ads) {
            list.add(new KuaiShouNativeV2Data(this, ad));
        }
        setNativeADData(list);
        if (getAdEventListener() != null) {
            getAdEventListener().onEvent(new AdEvent(1, this));
        }
    }

    @Override
    public boolean isSDKIncluded() {
        // Always true; no class check is made for this SDK.
        return true;
    }

    @Override
    public String getPlatformSDKVersion() {
        return VERSION;
    }
}
