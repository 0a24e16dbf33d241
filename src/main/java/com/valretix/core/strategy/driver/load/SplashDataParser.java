/*
 * Turns a parsed RealConfig into the flat platform list the splash driver walks: isEmpty and match
 * test the config, and from builds the list. Each third-party entry is checked against the show
 * counters in CacheManager, so the result shrinks as shows are counted. Keys are copied in from
 * the config's app entries by matching platform name, and they are written into the BlockConfig
 * objects that are returned.
 */
package com.valretix.core.strategy.driver.load;

import android.text.TextUtils;

import com.valretix.core.bean.AggregationConfigParser.AppBlockConfig;
import com.valretix.core.bean.AggregationConfigParser.AppBlockInfo;
import com.valretix.core.bean.AggregationConfigParser.BlockConfig;
import com.valretix.core.bean.AggregationConfigParser.RealConfig;
import com.valretix.core.bean.AggregationConfigParser.ThirdPartyAppInfo;
import com.valretix.core.cache.CacheManager;
import com.valretix.core.strategy.driver.bean.SplashPlatform;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the splash config: whether it names blocks at all, whether it names ours, and the
 * third-party blocks that may be requested today.
 */
public class SplashDataParser {

    /**
     * True for a null config, or for one with no block entries or no third-party blocks.
     */
    public static boolean isEmpty(RealConfig config) {
        return config == null || config.appBlockIdList.isEmpty() || config.thirdBlockList.isEmpty();
    }

    /** True when the config has our block and its third-party blocks. */
    public static boolean match(RealConfig config, String ourBlockId) {
        // known becomes true if any entry names our block; the loop does not stop early.
        boolean known = false;
        for (AppBlockInfo info : config.appBlockIdList) {
            known |= ourBlockId.equals(info.ourBlockId);
        }
        for (AppBlockConfig block : config.thirdBlockList) {
            // Both lists must name our block; an entry in only one of them gives false.
            if (known && ourBlockId.equals(block.blockId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The third-party blocks of every block below its daily cap, each with a name, a block id and
     * shows left, with the keys of its platform ("_YS" platforms get their secret as JSON with the
     * template settings).
     */
    public static List<SplashPlatform> from(RealConfig config) {
        List<SplashPlatform> result = new ArrayList<>();
        for (AppBlockConfig block : config.thirdBlockList) {
            // Blocks at their cap, or missing from appBlockIdList, contribute nothing.
            if (isOutOfLimit(config, block.blockId)) {
                continue;
            }
            // Within each block, prior configs come before general ones; PriorityCandidate sorts
            // them again later.
            List<BlockConfig> configs = new ArrayList<>(block.prioritConfig);
            configs.addAll(block.generalConfigs);
            for (BlockConfig item : configs) {
                // Entries without a platform name or a third-party block id are dropped.
                if (TextUtils.isEmpty(item.thirdPartyName) || TextUtils.isEmpty(item.thirdPartyBlockId)) {
                    continue;
                }
                // A showNumber of 0 or less means no cap. For example, showNumber 3 with 3 counted
                // shows of that platform in the same prior or general group drops the entry.
                if (item.showNumber > 0 && CacheManager.get().getPlatformShowNum("splash",
                        item.thirdPartyName, item.isPriorConfig) >= item.showNumber) {
                    continue;
                }
                // The keys are written into the config object itself, so the SplashPlatform built
                // next carries them.
                fillKeys(config, item);
                result.add(new SplashPlatform(block.blockId, item));
            }
        }
        return result;
    }

    /**
     * A showLimit of 0 or less, or one that is not a number, means no cap. For example, a limit of
     * "5" with 5 shows counted returns true.
     */
    private static boolean isOutOfLimit(RealConfig config, String ourBlockId) {
        for (AppBlockInfo info : config.appBlockIdList) {
            if (ourBlockId.equals(info.ourBlockId)) {
                try {
                    int limit = Integer.parseInt(info.showLimit);
                    return limit > 0 && CacheManager.get().getBlockShowNum(ourBlockId) >= limit;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        // A block that has no entry in appBlockIdList is treated as over its limit.
        return true;
    }

    /**
     * The first app entry with a matching name wins; if none matches, appKey and appSecret keep
     * whatever values they had.
     */
    private static void fillKeys(RealConfig config, BlockConfig item) {
        for (ThirdPartyAppInfo app : config.thirdPartyAppInfo) {
            if (item.thirdPartyName.equals(app.thirdPartyName)) {
                item.appKey = app.thirdPartyAppkey;
                item.appSecret = app.thirdPartyAppsecret;
                // For names ending in "_YS" with a global config, the secret becomes a JSON object
                // holding appSecret, time and htmlUrl; if building it throws, the plain secret set
                // above stays.
                if (item.thirdPartyName.endsWith("_YS") && config.globalConfig != null) {
                    try {
                        item.appSecret = new JSONObject().put("appSecret", app.thirdPartyAppsecret)
                                .put("time", config.globalConfig.templateShowTime)
                                .put("htmlUrl", config.globalConfig.templateUrl).toString();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
        }
    }
}
