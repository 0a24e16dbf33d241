/*
 * Checks how the splash loader picks platforms for a block from a parsed aggregation config. The
 * config is parsed, two show counts are written to CacheManager, and SplashDataParser.from builds
 * the platform list that a PriorityCandidate for block "a" then walks. The counts have to be saved
 * before from() and the candidate run, because the expected order already lacks the capped entry.
 */
package com.valretix.core.strategy.driver.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.cache.CacheManager;
import com.valretix.core.strategy.driver.bean.SplashPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriorityCandidateTest {

    /**
     * Block "a" has three priority entries with index 2, 1 and 0 (the last with showNumber 1) and
     * two general entries, one with an empty thirdPartyBlockId. Block "b" has showLimit "1" and
     * one general entry. Only P1 has an app key and secret in thirdPartyAppInfo.
     */
    private static final String CONFIG = "{\"ret\":0,\"data\":{"
            + "\"appBlockIdList\":[{\"ourBlockId\":\"a\",\"showLimit\":\"\"},{\"ourBlockId\":\"b\",\"showLimit\":\"1\"}],"
            + "\"thirdBlockList\":[{\"blockId\":\"a\","
            + "\"prioritConfig\":[{\"thirdPartyName\":\"P2\",\"thirdPartyBlockId\":\"x\",\"index\":2},"
            + "{\"thirdPartyName\":\"P1\",\"thirdPartyBlockId\":\"x\",\"index\":1},"
            + "{\"thirdPartyName\":\"Capped\",\"thirdPartyBlockId\":\"x\",\"showNumber\":1,\"index\":0}],"
            + "\"generalConfigs\":[{\"thirdPartyName\":\"G\",\"thirdPartyBlockId\":\"x\"},"
            + "{\"thirdPartyName\":\"NoBlockId\",\"thirdPartyBlockId\":\"\"}]},"
            + "{\"blockId\":\"b\",\"generalConfigs\":[{\"thirdPartyName\":\"G\",\"thirdPartyBlockId\":\"y\"}]}],"
            + "\"thirdPartyAppInfo\":[{\"thirdPartyName\":\"P1\",\"thirdPartyAppkey\":\"k1\",\"thirdPartyAppsecret\":\"s1\"}]}}";

    @Test
    public void capsAndBadBlocksAreLeftOutAndPriorOnesComeFirstByIndex() throws Exception {
        // Set before any parse or cache call, so that they run against the Robolectric
        // application.
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication();
        AggregationConfigParser.RealConfig config = AggregationConfigParser.parse(CONFIG).data;
        // match is true for a block id that the config lists and false for "c", which it does not
        // list.
        assertTrue(SplashDataParser.match(config, "a"));
        assertFalse(SplashDataParser.match(config, "c"));
        // One recorded splash show for Capped meets its showNumber of 1.
        CacheManager.get().savePlatformShowNum("splash", "Capped", true, 1);
        // One recorded show for block "b" meets its showLimit of "1".
        CacheManager.get().saveBlockShowNum("b", 1);

        List<SplashPlatform> blocks = SplashDataParser.from(config);
        PriorityCandidate candidate = new PriorityCandidate(blocks, "a");
        List<String> order = new ArrayList<>();
        // next() is called until it returns null, which marks the end of the candidates.
        for (SplashPlatform block; (block = candidate.next()) != null; ) {
            order.add(block.getConfig().thirdPartyName);
        }
        // P1 (index 1) comes before P2 (index 2), and the general entry G follows them. Capped and
        // NoBlockId never come out.
        assertEquals(Arrays.asList("P1", "P2", "G"), order);
        // from() returns three platforms out of the six configured entries.
        assertEquals(3, blocks.size());
        // The entry at position 1 carries P1's key and secret from thirdPartyAppInfo.
        assertEquals("k1", blocks.get(1).getBlock().getAppKey());
        assertEquals("s1", blocks.get(1).getBlock().getAppSecret());
    }
}
