package com.valretix.core.config;

import com.valretix.core.bean.AggregationConfigParser;

/** The global settings as the config processors read them. */
public class GlobalConfig {

    private final AggregationConfigParser.GlobalConfig config;

    public GlobalConfig(AggregationConfigParser.GlobalConfig config) {
        this.config = config;
    }

    /**
     * FixedNativeAdProcessor treats 0 as Wi-Fi only; any other value allows every network type.
     */
    public int getSupportNetworkType() {
        return config.supportNetworkType;
    }
}
