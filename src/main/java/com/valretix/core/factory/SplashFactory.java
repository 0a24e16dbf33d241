package com.valretix.core.factory;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser.BlockConfig;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.ChannelRegistry;

/**
 * Makes the splash adapter registered (@IChannel, type "Splash") under a block's platform name.
 */
public class SplashFactory {

    private static final String TAG = "ValretixAds_SplashFactory";
    private static final SplashFactory INSTANCE = new SplashFactory();

    public static SplashFactory getInstance() {
        return INSTANCE;
    }

    /** A new adapter for the block, or null when the platform has none or its SDK is missing. */
    public BaseSplashPlatform obtainAdPlugin(BlockConfig config) {
        Class<?> cls = ChannelRegistry.find(config.thirdPartyName, "Splash");
        if (cls == null) {
            LogUtil.w(TAG, "No splash adapter for " + config.thirdPartyName);
            return null;
        }
        try {
            // This needs a public no-arg constructor; any failure, including a class of the wrong
            // type, returns null.
            BaseSplashPlatform platform = (BaseSplashPlatform) cls.newInstance();
            if (!platform.isSDKIncluded()) {
                LogUtil.w(TAG, "The SDK of " + config.thirdPartyName + " is not in the app.");
                return null;
            }
            // Each call makes a fresh adapter, so setting the block id here affects no other
            // request.
            platform.thirdPartyBlockId = config.thirdPartyBlockId;
            return platform;
        } catch (Exception e) {
            LogUtil.e(TAG, "Can not create the splash adapter of " + config.thirdPartyName + ": " + e);
            return null;
        }
    }
}
