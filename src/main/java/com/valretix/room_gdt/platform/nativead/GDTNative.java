/*
 * Serves a single GDT native ad through the template-based native platform. preload validates its
 * arguments, keeps the listener and block, reports event 03 and asks NativeAD for one ad, passing
 * this instance to GDTNativeAdListener. show and click act on nativeADDataRef, which this class
 * reads but never assigns; show reports exposure of the template's view to the SDK and sets status
 * 3, and click forwards the clicked view.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;

import java.util.Map;

import unnamed.GDTNativeAdListener;

/**
 * GDT's native ad as a template ad: preload loads one ad and caches its pictures through
 * GDTNativeAdListener; show and click hand the template's view to the ad.
 */
@IChannel(key = "GDT", type = "Native")
public class GDTNative extends BaseNativePlatform {
    private static final String TAG = "ValretixAds_GDTNative";
    private static final String VERSION = "4.211.1081";
    private static final String NAME = "GDT";

    public int statusCode = 0;
    public String mOurBlockId = "";
    public Context mContext;
    /**
     * Stays null until assigned from outside this class; while it is null show fails and click
     * does nothing.
     */
    public NativeADDataRef nativeADDataRef;
    public InterstitialAdEventListener mInterstitialAdEventListener;

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String thirdPartyParams,
                        String ourBlockId, InterstitialAdEventListener listener) {
        mInterstitialAdEventListener = listener;
        // A null block id becomes "", so later reports and listener calls never receive null.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        // The checks are inline here: any failure sets status 4 and reports INVALID_ARGUMENT.
        if (activity == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(thirdPartyBlockId)) {
            statusCode = 4;
            if (listener != null) {
                listener.onAdFailed(mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, "activity, app key or block id is empty.");
            }
            return;
        }
        mContext = activity.getApplicationContext();
        LogUtil.i(TAG, "GDTNative preload: " + appKey + " " + thirdPartyBlockId + " " + ourBlockId);
        reportEvent("03");
        statusCode = 1;
        // Always requests exactly one ad.
        new NativeAD(activity, appKey, thirdPartyBlockId, new GDTNativeAdListener(this)).loadAD(1);
    }

    public final void reportEvent(String eventType) {
        // A positive price level is appended: level 1 gives "GDT1", level 0 gives "GDT".
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        ReportHelper.getInstance().reportNative(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId));
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro nativeAdBean, View adView) {
        if (nativeADDataRef == null) {
            statusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Supplier ad object is null.");
            }
            return;
        }
        // The SDK is told of the exposure with the template's view before event 14 and onAdShow;
        // nativeAdBean is not used.
        nativeADDataRef.onExposured(adView);
        reportEvent("14");
        statusCode = 3;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShow(mOurBlockId, NAME);
        }
    }

    @Override
    public void click(View clickSource, NativeAdBeanPro nativeAdBean) {
        if (nativeADDataRef != null) {
            nativeADDataRef.onClicked(clickSource);
            // Event 06 is reported only when there is an ad to click; otherwise the click is
            // dropped without notice.
            reportEvent("06");
        }
    }

    @Override
    public void click(View clickSource, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean) {
        // The click location is discarded, so both overloads behave the same.
        click(clickSource, nativeAdBean);
    }

    @Override
    public void unbindView(View adView, NativeAdBeanPro nativeAdBean) {
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The block id argument is ignored; the instance holds one status for the block of its
        // last preload.
        return statusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}
