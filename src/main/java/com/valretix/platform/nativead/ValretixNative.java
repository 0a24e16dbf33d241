/*
 * Adapts the SDK's own exchange to the native templates. preload remembers our block id and the
 * listener, wraps this platform in a NativeInterstitialForwarder and starts an AdxAdNativeSDK load
 * with it. show and click report to that SDK first and then to the forwarder, under our block id.
 * Both need preload to have run first, since they use the SDK and the forwarder it makes.
 */
package com.valretix.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.plugins.factory.IChannel;

import java.util.Map;

import unnamed.NativeInterstitialForwarder;

/**
 * ValreTix's own native ads (ADX) for the templates: preload caches the block's ad in
 * NativeCacheManager and tells the listener under our block id; show and click report to the
 * exchange.
 */
@IChannel(key = ValretixNative.NAME, type = "Native")
public class ValretixNative extends BaseNativePlatform {

    public static final String NAME = "Valretix";

    public int mStatusCode = 0;
    public String mOurBlockId = "";
    public InterstitialAdEventListener mInterstitialAdEventListener;
    private AdxAdNativeSDK mAdxAdNativeSDK;
    private NativeInterstitialForwarder mForwarder;

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String thirdPartyParams,
                        String ourBlockId, InterstitialAdEventListener listener) {
        mOurBlockId = ourBlockId;
        mInterstitialAdEventListener = listener;
        // This class only ever sets 1 itself. The field is public, so any later state is set from
        // outside it.
        mStatusCode = 1;
        mForwarder = new NativeInterstitialForwarder(this);
        mAdxAdNativeSDK = new AdxAdNativeSDK(thirdPartyBlockId, mForwarder);
        mAdxAdNativeSDK.loadAd();
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro nativeAdBean, View adView) {
        // The exposure goes to the exchange before the show is forwarded with this network's name.
        mAdxAdNativeSDK.onAdExposure(nativeAdBean);
        mForwarder.onAdShow(mOurBlockId, NAME);
    }

    @Override
    public void click(View clickSource, NativeAdBeanPro nativeAdBean) {
        mAdxAdNativeSDK.onAdClick(clickSource.getContext(), nativeAdBean);
        mForwarder.onAdClick(mOurBlockId);
    }

    @Override
    public void click(View clickSource, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean) {
        // The touch points are dropped and the click is handled as a plain one.
        click(clickSource, nativeAdBean);
    }

    @Override
    public void unbindView(View adView, NativeAdBeanPro nativeAdBean) {
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The block id is not consulted, so one status covers every block of this platform.
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}
