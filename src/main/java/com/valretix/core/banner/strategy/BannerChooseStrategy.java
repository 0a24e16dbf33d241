/*
 * Splits a block's platform beans by strategy type and gives each set to its own strategy. choose
 * asks the strategies in array order and returns the first non-null pick, so a later strategy
 * decides only when earlier ones match none of the loaded platforms.
 */
package com.valretix.core.banner.strategy;

import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PriorBannerStrategy;
import unnamed.PriorNormalStrategyMap;

/** Picks the banner to show among a block's loaded ones: the prior strategy first, then the normal one. */
public class BannerChooseStrategy {

    public interface Strategy {
        void refreshConfig(Set<BannerPlatformBean> configs);

        StrategyType getType();

        BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms);
    }

    /**
     * One slot per StrategyType value; each constructor pass fills the slot at its order value
     * minus one.
     */
    private final Strategy[] mStrategies = new Strategy[StrategyType.values().length];

    public BannerChooseStrategy(List<BannerPlatformBean> beans) {
        for (StrategyType type : StrategyType.values()) {
            Set<BannerPlatformBean> configs = new HashSet<>();
            for (BannerPlatformBean bean : beans) {
                if (bean.getType() == type) {
                    configs.add(bean);
                }
            }
            // This value picks both the class (1 gives the prior strategy, any other value the
            // normal one) and the array slot, so it fixes the order in which choose tries them.
            int order = PriorNormalStrategyMap.STRATEGY_TYPE_SWITCH_MAP[type.ordinal()];
            Strategy strategy = order == 1 ? new PriorBannerStrategy() : new NormalBannerStrategy();
            strategy.refreshConfig(configs);
            mStrategies[order - 1] = strategy;
        }
    }

    /** The banner to show, or null when none of the loaded ones is configured. */
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> loaded) {
        for (Strategy strategy : mStrategies) {
            BaseBannerPlatform platform = strategy.choose(loaded);
            if (platform != null) {
                return platform;
            }
        }
        return null;
    }
}
