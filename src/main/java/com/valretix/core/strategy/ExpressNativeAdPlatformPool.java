package com.valretix.core.strategy;

import com.valretix.core.config.ConfigContainer;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The express native platforms of each block, one per supplier in the config, made once from the
 * adapters registered as @IChannel(name, "Template"); a supplier with no adapter here is skipped.
 */
public class ExpressNativeAdPlatformPool {

    private final ConfigContainer mConfigContainer;
    private final Map<String, List<AbstractExpressNativePlatform>> mPlatforms = new HashMap<>();

    public ExpressNativeAdPlatformPool(ConfigContainer configContainer) {
        mConfigContainer = configContainer;
    }

    /**
     * The list is built once per block and cached even when empty, so later calls never retry the
     * adapters.
     */
    public synchronized List<AbstractExpressNativePlatform> getPlatformList(String blockId) {
        List<AbstractExpressNativePlatform> list = mPlatforms.get(blockId);
        if (list == null) {
            list = new ArrayList<>();
            for (Object platform : FixedNativeAdPlatformPool.createPlatforms(mConfigContainer, blockId, "Template")) {
                // Adapters whose SDK is not in the app, or that are unsupported here, are dropped.
                if (((AbstractExpressNativePlatform) platform).isSDKIncluded()
                        && ((AbstractExpressNativePlatform) platform).isSupported()) {
                    list.add((AbstractExpressNativePlatform) platform);
                }
            }
            mPlatforms.put(blockId, list);
        }
        return list;
    }
}
