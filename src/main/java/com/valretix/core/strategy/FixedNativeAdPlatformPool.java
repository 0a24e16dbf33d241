/*
 * Builds and caches the fixed native platforms of each block. getPlatformList calls
 * createPlatforms and keeps only platforms that report their SDK included and supported. It stores
 * that list by block id. createPlatforms is also used by the express pool with type "Template". It
 * resolves each supplier's registered class and builds it around the SupplierBlockInfo.
 */
package com.valretix.core.strategy;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.AppBlockConfig;
import com.valretix.core.config.ConfigContainer;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.ChannelRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fixed native platforms of each block, one per supplier in the config, made once from the
 * adapters registered as @IChannel(name, "NativeV2"); a supplier with no adapter here is skipped.
 */
public class FixedNativeAdPlatformPool {

    private final ConfigContainer mConfigContainer;
    private final Map<String, List<AbstractFixedNativePlatform>> mPlatforms = new HashMap<>();

    public FixedNativeAdPlatformPool(ConfigContainer configContainer) {
        mConfigContainer = configContainer;
    }

    public synchronized List<AbstractFixedNativePlatform> getPlatformList(String blockId) {
        List<AbstractFixedNativePlatform> list = mPlatforms.get(blockId);
        if (list == null) {
            list = new ArrayList<>();
            for (Object platform : createPlatforms(mConfigContainer, blockId, "NativeV2")) {
                // Each supplier's adapter is constructed before this check, even when it is then
                // left out.
                if (((AbstractFixedNativePlatform) platform).isSDKIncluded()
                        && ((AbstractFixedNativePlatform) platform).isSupported()) {
                    list.add((AbstractFixedNativePlatform) platform);
                }
            }
            // The list is cached even when empty, so a block with no usable platform is not
            // rebuilt for this container.
            mPlatforms.put(blockId, list);
        }
        return list;
    }

    /** An adapter of the type for each supplier of the block, made with its SupplierBlockInfo. */
    static List<Object> createPlatforms(ConfigContainer config, String blockId, String type) {
        List<Object> platforms = new ArrayList<>();
        AppBlockConfig block = config.getBlockConfigById(blockId);
        // An unknown block gives an empty list, not null.
        if (block == null) {
            return platforms;
        }
        // Platforms keep the order of getSupplierList.
        for (SupplierBlockInfo supplier : block.getSupplierList()) {
            Class<?> cls = ChannelRegistry.find(supplier.getPlatformName(), type);
            if (cls == null) {
                LogUtil.w("ValretixAds_PlatformPool", "No " + type + " adapter for " + supplier.getPlatformName());
                continue;
            }
            try {
                // The class needs a public constructor taking SupplierBlockInfo. A class without
                // one, or a constructor that throws, is logged and skipped.
                platforms.add(cls.getConstructor(SupplierBlockInfo.class).newInstance(supplier));
            } catch (Exception e) {
                LogUtil.w("ValretixAds_PlatformPool", "Can not make " + cls.getName() + ": " + e);
            }
        }
        return platforms;
    }
}
