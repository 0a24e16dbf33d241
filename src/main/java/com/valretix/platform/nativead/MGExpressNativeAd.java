/*
 * Loads express native ads from the SDK's own exchange. loadAd checks its input, marks the load as
 * started and reports it. It then hands the ADX NativeAd an AdxExpressNativeLoadListener that
 * holds this platform, the activity and the processor's listener.
 */
package com.valretix.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.adx.api.nativead.NativeAd;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.plugins.factory.IChannel;

import unnamed.AdxExpressNativeLoadListener;

/** The SDK's own exchange (ADX) as an express (template) native network: its third block id is the ADX block. */
@IChannel(key = "Valretix", type = "Template")
public class MGExpressNativeAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    public MGExpressNativeAd(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        // Records the start time that isTimeout measures from.
        super.loadAd(activity, adSlot);
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyBlockId())) {
            // With no slot or no ADX block id the load fails at once: status 4 and AdEvent(2) with
            // error 4001.
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        // Set before reportEvent, so the "03" report carries the slot's block id.
        setOurBlockId(adSlot.getBlockId());
        // Status 1 is the state in which isTimeout can pass once 60 seconds have gone by.
        setStatusCode(1);
        reportEvent("03");
        new NativeAd(getThirdPartyBlockId(), new AdxExpressNativeLoadListener(this, activity, getAdEventListener())).loadAd();
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public String getPlatformSDKVersion() {
        return "1.0.0";
    }
}
