/*
 * Picks a banner platform by configured priority. refreshConfig records a priority for each
 * Prior-type config, keyed by an ID built from its app key and block ID. choose returns the
 * platform whose ID has the highest recorded priority.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.core.banner.strategy.BannerChooseStrategy;
import com.valretix.core.banner.strategy.StrategyType;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PriorBannerStrategy implements BannerChooseStrategy.Strategy {

    private static final String LOG_TAG = "ValretixAds_PriorBannerStrategy";
    /**
     * refreshConfig only adds or replaces entries, so priorities from earlier calls remain; choose
     * looks platforms up by platform.getId(), so a match needs that ID to equal generateId's
     * result.
     */
    private Map<String, Integer> priorities = new HashMap<>();

    @Override
    public void refreshConfig(Set<BannerPlatformBean> configs) {
        for (BannerPlatformBean config : configs) {
            if (config.getType() != StrategyType.Prior) {
                LogUtil.w(LOG_TAG, "Config's type is not Prior");
                continue;
            }

            String appKey = config.getThirdAppKey();
            String blockId = config.getThirdBlockId();

            // A priority of -1 is not stored, leaving any earlier value for that ID in place.
            if (config.getPriority() != -1) {
                priorities.put(buildPlatformId(appKey, blockId), config.getPriority());
            }
        }
    }

    private String buildPlatformId(String appKey, String blockId) {
        return BaseBannerPlatform.generateId(appKey, blockId);
    }

    @Override
    public StrategyType getType() {
        return StrategyType.Prior;
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        BaseBannerPlatform choose = null;
        // With a start of -1 and a strict greater-than, values of -1 or lower never win and ties
        // keep the platform met first; for priorities 3, 5, 5 the first 5 is chosen. Null is
        // returned if no platform has a recorded priority.
        int max = -1;

        for (BaseBannerPlatform platform : platforms) {
            Integer tempVal = this.priorities.get(platform.getId());
            if (tempVal == null) {
                continue;
            }
            if (tempVal > max) {
                max = tempVal;
                choose = platform;
            }
        }

        return choose;
    }
}
