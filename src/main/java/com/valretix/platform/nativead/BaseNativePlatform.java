package com.valretix.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.Map;

/**
 * A network adapter (@IChannel type "Native") whose native ad fills a ValreTix template: preload
 * caches the ad's material and answers onCacheReady or onAdFailed; the template then shows it in
 * its own view and forwards clicks here.
 */
public abstract class BaseNativePlatform {

    /**
     * These fields are set by init, and preload takes the same keys again as arguments.
     */
    public String appKey;
    public String thirdPartyBlockId;
    public String thirdPartyParams;
    public int platformPriceLevel;

    /** The supplier's keys and price level, set by whoever makes the platform before preload. */
    public void init(String appKey, String thirdPartyBlockId, String thirdPartyParams, int priceLevel) {
        this.appKey = appKey;
        this.thirdPartyBlockId = thirdPartyBlockId;
        this.thirdPartyParams = thirdPartyParams;
        this.platformPriceLevel = priceLevel;
    }

    public abstract void preload(Activity activity, String appKey, String thirdPartyBlockId, String thirdPartyParams,
                                 String ourBlockId, InterstitialAdEventListener listener);

    /**
     * The template calls this once the ad is in adView.
     */
    public abstract void show(Activity activity, NativeAdBeanPro nativeAdBean, View adView);

    public abstract void click(View clickSource, NativeAdBeanPro nativeAdBean);

    /** A click with its touch points (keys extras_click_down_x/_y, extras_click_up_x/_y). */
    public abstract void click(View clickSource, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean);

    /**
     * This releases what show bound to adView, and may do nothing.
     */
    public abstract void unbindView(View adView, NativeAdBeanPro nativeAdBean);

    /**
     * Status for our block id. An implementation may ignore the id and keep one status per
     * instance.
     */
    public abstract int getStatusCode(String ourBlockId);

    public abstract boolean isSDKIncluded();

    public abstract String getPlatformName();
}
