/*
 * Splash network over the SDK's own exchange. preload checks its input and asks ADXConfigManager
 * for the ADX block's type 4 config, with a SplashAdxConfigListener on this platform. downloadAd
 * builds a SplashAdxStrategy that loads the ad, and show hands it the container once it is ready.
 * The status comes from the strategy when it is ready, and from the stored code otherwise.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.SplashAdxStrategy;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.plugins.factory.IChannel;

import unnamed.SplashAdxConfigListener;

/**
 * The SDK's own exchange (ADX) as a splash network: its third block id is the ADX block, whose
 * splash config (type 4) gives the ad that SplashAdxStrategy caches and shows.
 */
@IChannel(key = ValretixSplash.NAME, type = "Splash")
public class ValretixSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_ValretixSplash";
    public static final String NAME = "Valretix";

    public SplashAdListener mSplashAdListener;
    public SplashAdxStrategy mStrategy;
    private Activity mActivity;
    private String mOurBlockId = "";
    private String mThirdBlockId;
    private int mStatusCode;

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId,
                        SplashAdListener listener) {
        mSplashAdListener = listener;
        // A null block id becomes "", so the listener always gets a non-null id.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        // Dropped so that a strategy from an earlier load cannot keep getStatusCode at 2.
        mStrategy = null;
        if (activity == null || TextUtils.isEmpty(thirdBlockId)) {
            LogUtil.w(TAG, "No activity or ADX block id.");
            mStatusCode = 4;
            if (listener != null) {
                // Error 10001 marks this input failure.
                listener.onAdsFailure(mOurBlockId, 10001, "No activity or ADX block id.");
            }
            return;
        }
        mActivity = activity;
        mThirdBlockId = thirdBlockId;
        mStatusCode = 1;
        // The activity and the ADX block are kept first, because downloadAd builds the strategy
        // from them.
        ADXConfigManager.getInstance().requestConfig(4, thirdBlockId, new SplashAdxConfigListener(this));
    }

    /**
     * The ADX answer came: its ad's core image is cached before the ad is ready. Its events are
     * reported under the ADX block.
     */
    public void downloadAd(AdData adData) {
        mStrategy = new SplashAdxStrategy(mActivity, mThirdBlockId, mSplashAdListener);
        mStrategy.loadAd(adData);
    }

    @Override
    public int getStatusCode(String blockId) {
        // The strategy's readiness wins. With mStatusCode 1 and a ready strategy the answer is 2,
        // and with no strategy the stored 1 or 4 is returned.
        return mStrategy != null && mStrategy.isReady ? 2 : mStatusCode;
    }

    @Override
    public void show(ViewGroup container, String thirdBlockId, String ourBlockId) {
        // Nothing is shown unless the status is 2, which also means mStrategy is set.
        if (getStatusCode(ourBlockId) != 2) {
            LogUtil.w(TAG, "show() but the ADX splash is not ready.");
            return;
        }
        // Marked as handed out before the strategy puts the ad in the container.
        mStatusCode = 3;
        mStrategy.show(container);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
