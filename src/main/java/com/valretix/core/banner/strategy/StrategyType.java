package com.valretix.core.banner.strategy;

/** How a banner platform is picked: by its priority (Prior) or by its share of the rest (Normal). */
public enum StrategyType {
    /**
     * The ordinal indexes PriorNormalStrategyMap.STRATEGY_TYPE_SWITCH_MAP, so reordering changes
     * each type's order.
     */
    Normal, Prior
}
