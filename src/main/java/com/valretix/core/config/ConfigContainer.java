/*
 * Indexes a RealConfig once, at construction: app info by platform name, third-party blocks by
 * blockId, then one AppBlockConfig for each entry of our block list, paired with the third-party
 * block of the same id. With a null config the maps stay empty and isEffective returns false.
 */
package com.valretix.core.config;

import com.valretix.core.bean.AggregationConfigParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded config as the ad-type processors use it: our blocks by id, each with its suppliers
 * (app keys filled in from the third-party app list), and the global settings.
 */
public class ConfigContainer {

    private final AggregationConfigParser.RealConfig config;
    private final Map<String, AppBlockConfig> blocks = new HashMap<>();

    public ConfigContainer(AggregationConfigParser.RealConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }
        Map<String, AggregationConfigParser.ThirdPartyAppInfo> apps = new HashMap<>();
        for (AggregationConfigParser.ThirdPartyAppInfo app : config.thirdPartyAppInfo) {
            // If a platform name is listed twice, the later entry wins.
            apps.put(app.thirdPartyName, app);
        }
        Map<String, AggregationConfigParser.AppBlockConfig> thirdBlocks = new HashMap<>();
        for (AggregationConfigParser.AppBlockConfig block : config.thirdBlockList) {
            thirdBlocks.put(block.blockId, block);
            // fillKeys writes appKey and appSecret into the parser's BlockConfig objects, so the
            // RealConfig passed in is changed too; a platform missing from the app info keeps null
            // keys.
            fillKeys(block, apps);
        }
        for (AggregationConfigParser.AppBlockInfo info : config.appBlockIdList) {
            blocks.put(info.ourBlockId, new AppBlockConfig(info.ourBlockId, info.showLimit,
                    thirdBlocks.get(info.ourBlockId)));
        }
    }

    private static void fillKeys(AggregationConfigParser.AppBlockConfig block,
                                 Map<String, AggregationConfigParser.ThirdPartyAppInfo> apps) {
        for (java.util.List<AggregationConfigParser.BlockConfig> list
                : java.util.Arrays.asList(block.prioritConfig, block.generalConfigs)) {
            for (AggregationConfigParser.BlockConfig config : list) {
                AggregationConfigParser.ThirdPartyAppInfo app = apps.get(config.thirdPartyName);
                if (app != null) {
                    config.appKey = app.thirdPartyAppkey;
                    config.appSecret = app.thirdPartyAppsecret;
                }
            }
        }
    }

    /** True when the config names at least one of our blocks. */
    public boolean isEffective() {
        return config != null && !blocks.isEmpty();
    }

    public AppBlockConfig getBlockConfigById(String blockId) {
        return blocks.get(blockId);
    }

    public GlobalConfig getGlobalConfig() {
        // Each call wraps the parsed settings in a new GlobalConfig.
        return config == null || config.globalConfig == null ? null : new GlobalConfig(config.globalConfig);
    }
}
