package com.valretix.core.strategy.driver.bean;

import com.valretix.core.bean.AggregationConfigParser.BlockConfig;
import com.valretix.core.config.SupplierBlockInfo;

/**
 * One third-party splash block of one of our blocks, its app key and secret filled in.
 */
public class SplashPlatform {

    private final String mOurBlockId;
    private final BlockConfig mConfig;
    private final SupplierBlockInfo mBlock;

    public SplashPlatform(String ourBlockId, BlockConfig config) {
        mOurBlockId = ourBlockId;
        mConfig = config;
        // Built once from the config; its isPrior() picks the candidate group and the show-count
        // key.
        mBlock = new SupplierBlockInfo(config);
    }

    public String getOurBlockId() {
        return mOurBlockId;
    }

    public BlockConfig getConfig() {
        return mConfig;
    }

    public SupplierBlockInfo getBlock() {
        return mBlock;
    }
}
