/*
 * Keeps the configured rate for each platform id, built from the app key and third-party block id.
 * On each choose it makes a weighted random pick among the loaded platforms whose id has a rate.
 */
package com.valretix.core.banner.strategy;

import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Picks one of the normal platforms at random, each by its configured rate. */
public class NormalBannerStrategy implements BannerChooseStrategy.Strategy {

    private final Map<String, Double> rates = new HashMap<>();
    private final Random random = new Random();

    @Override
    public void refreshConfig(Set<BannerPlatformBean> configs) {
        for (BannerPlatformBean config : configs) {
            // Entries are only added or overwritten, never cleared; beans sharing an app key and
            // block id keep the last rate seen.
            rates.put(BaseBannerPlatform.generateId(config.getThirdAppKey(), config.getThirdBlockId()), config.getRate());
        }
    }

    @Override
    public StrategyType getType() {
        return StrategyType.Normal;
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        List<BaseBannerPlatform> candidates = new ArrayList<>();
        double total = 0;
        for (BaseBannerPlatform platform : platforms) {
            Double rate = rates.get(platform.getId());
            if (rate != null) {
                candidates.add(platform);
                // Negative rates count as zero weight in the total.
                total += Math.max(rate, 0);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // with no rates given, each has the same chance
        double pick = random.nextDouble() * (total > 0 ? total : candidates.size());
        for (BaseBannerPlatform platform : candidates) {
            // Example: rates A 0.2 and B 0.6 give a total of 0.8; a draw of 0.5 drops to 0.3 after
            // A, still not below zero, then to -0.3 after B, so B is returned.
            pick -= total > 0 ? Math.max(rates.get(platform.getId()), 0) : 1;
            if (pick < 0) {
                return platform;
            }
        }
        // Covers floating-point rounding leaving pick not below zero after every weight has been
        // subtracted.
        return candidates.get(candidates.size() - 1);
    }
}
