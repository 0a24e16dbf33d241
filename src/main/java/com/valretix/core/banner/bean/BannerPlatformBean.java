package com.valretix.core.banner.bean;

import com.valretix.core.banner.strategy.StrategyType;

/**
 * One network's banner block as the config gives it: the network (thirdPartyName), its app key
 * and block id, how it is picked (Prior with its priority, Normal with its rate), and the
 * block's rotation interval in ms.
 */
public class BannerPlatformBean {

    private final String platformName;
    /**
     * Null when thirdPartyAppInfo does not name this network.
     */
    private final String thirdAppKey;
    private final String thirdBlockId;
    private final StrategyType type;
    private final int priority;
    /**
     * 0 when the config gives none.
     */
    private final double rate;
    /**
     * The whole block's interval, the same on each of its entries. 30000 when the config gives
     * none.
     */
    private final int interval;

    public BannerPlatformBean(String platformName, String thirdAppKey, String thirdBlockId,
                              StrategyType type, int priority, double rate, int interval) {
        this.platformName = platformName;
        this.thirdAppKey = thirdAppKey;
        this.thirdBlockId = thirdBlockId;
        this.type = type;
        this.priority = priority;
        this.rate = rate;
        this.interval = interval;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    public String getThirdBlockId() {
        return thirdBlockId;
    }

    public StrategyType getType() {
        return type;
    }

    /** -1 when the config gives none. */
    public int getPriority() {
        return priority;
    }

    public double getRate() {
        return rate;
    }

    public int getInterval() {
        return interval;
    }
}
