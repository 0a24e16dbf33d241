/*
 * Loads GDT unified native ads for a fixed native slot. loadAd checks the slot and third-party
 * ids, reports event 03, initialises GDTManager and asks NativeUnifiedAD for the ads. All results
 * go to FixedGDTNativeAdListener, which is given this platform and the event listener current at
 * load time.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;

import unnamed.FixedGDTNativeAdListener;

/** GDT's unified native ads as fixed native ads; FixedGDTNativeAdListener hands out FixedGDTNativeAdData. */
@IChannel(key = "GDT", type = "NativeV2")
public class FixedGDTNativeAd extends AbstractFixedNativePlatform {
    private static final String TAG = "ValretixAds_FixedGDTNativeAd";

    public FixedGDTNativeAd(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.d(TAG, "Start to load GDT fixed native ad: AppKey=" + getThirdPartyAppKey()
                + ", TPBlockId=" + getThirdPartyBlockId());
        // A null slot or an empty app key or block id fails with AdEvent 2 and error 4001 before
        // any SDK call or report.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        GDTManager.init(activity, getThirdPartyAppKey());
        // Requests at least one ad, so an ad count of 0 becomes 1 and a count of 2 stays 2.
        new NativeUnifiedAD(activity, getThirdPartyBlockId(), new FixedGDTNativeAdListener(this, getAdEventListener()))
                .loadData(Math.max(1, adSlot.getAdCount()));
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformSDKVersion() {
        return "4.211.1081";
    }
}
