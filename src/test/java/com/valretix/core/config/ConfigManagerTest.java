/*
 * Checks how ConfigManager and AdConfigManager fetch config from a stub server: which types parse
 * into a RealConfig and are kept, and which server replies map to which error codes. It also
 * checks that the map-based manager still answers once the server has stopped. Each call goes
 * through loadConfig with a fresh Outcome, and the test blocks on that Outcome's queue.
 */
package com.valretix.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valretix.ValretixAdsConfig;
import com.valretix.core.ClientProperties;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private StandInServer server;

    /** What a RequestCallback was told: the config, or "error <code>". */
    private static class Outcome implements RequestCallback {
        /**
         * Filled from whatever thread the manager calls back on; the blocking queue hands each
         * result to the waiting test thread.
         */
        final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

        @Override
        public void onComplete(Object... result) {
            // Only the first callback argument is kept.
            results.add(result[0]);
        }

        @Override
        public void onError(int code, String message) {
            results.add("error " + code);
        }

        Object await() throws InterruptedException {
            // Returns null after 5 s without a callback, so a silent manager fails the next
            // assertion instead of hanging the test.
            return results.poll(5, TimeUnit.SECONDS);
        }
    }

    @Before
    public void setUp() {
        // The context is set directly, without a full SDK init.
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object load(int type) throws InterruptedException {
        Outcome outcome = new Outcome();
        // A new Outcome for each call keeps earlier results out of this one.
        ConfigManager.get().loadConfig(type, outcome);
        return outcome.await();
    }

    @Test
    public void eachConfigTypeIsParsedAndKept() throws Exception {
        server.serveFile("/api/config", "stubs/server-data/valretix_config.json");
        // The same stub file answers every type; the request's type parameter is checked below to
        // show that each call asked for its own type.
        for (int type : new int[]{1, 4, 10, 11}) {
            Object result = load(type);
            assertTrue("type " + type + ": " + result, result instanceof AggregationConfigParser.RealConfig);
            AggregationConfigParser.RealConfig config = (AggregationConfigParser.RealConfig) result;
            assertEquals("vtx_splash", config.appBlockIdList.get(0).ourBlockId);
            assertEquals("GDT", config.thirdBlockList.get(0).generalConfigs.get(0).thirdPartyName);
            assertEquals(server.url("/valretix/template.zip"), config.globalConfig.templateUrl);
            // the callback hears first, the config is kept right after
            for (int i = 0; i < 750 && ConfigManager.get().getConfig(type) != config; i++) {
                Thread.sleep(20);
            }
            assertSame(config, ConfigManager.get().getConfig(type));
            List<StandInServer.Request> requests = server.requests("/api/config");
            assertEquals(String.valueOf(type), requests.get(requests.size() - 1).param("type"));
        }
        // A ConfigContainer built on the kept type 1 config must count as effective, and it must
        // resolve block vtx_video to its first supplier's app key.
        ConfigContainer container = new ConfigContainer(ConfigManager.get().getConfig(1));
        assertTrue(container.isEffective());
        assertEquals("tt_app", container.getBlockConfigById("vtx_video").getSupplierList().get(0).getAppKey());
    }

    @Test
    public void closedStatesAndServerErrorsMapToTheirCodes() throws Exception {
        // serve replaces the reply each time, so each reply tests one mapping. ret 3002 gives
        // error 5005, stores 3002 as that type's status and keeps no config; ret 3003 gives 5006;
        // ret 1 gives 500101; ret 0 without data gives 500201.
        server.serve("/api/config", "{\"ret\":3002,\"msg\":\"app closed\"}");
        assertEquals("error 5005", load(1));
        assertEquals(Integer.valueOf(3002), ConfigManager.get().mAdTypeConfigStatusSet.get(1));
        assertNull(ConfigManager.get().getConfig(1));

        server.serve("/api/config", "{\"ret\":3003,\"msg\":\"block closed\"}");
        assertEquals("error 5006", load(4));
        assertEquals(Integer.valueOf(3003), ConfigManager.get().mAdTypeConfigStatusSet.get(4));

        server.serve("/api/config", "{\"ret\":1,\"msg\":\"bad\"}");
        assertEquals("error 500101", load(10));

        server.serve("/api/config", "{\"ret\":0,\"msg\":\"\"}");
        assertEquals("error 500201", load(11));
    }

    @Test
    public void serverDownGivesTheNetworkError() throws Exception {
        // Stopping the server before the load makes the connection itself fail, which is reported
        // as 300101.
        server.stop();
        assertEquals("error 300101", load(1));
    }

    @Test
    public void mapModelFallsBackToItsDiskCopyWhenTheServerFails() throws Exception {
        server.serveFile("/api/config", "stubs/server-data/valretix_config.json");
        Outcome fresh = new Outcome();
        // Type 2 goes through AdConfigManager, which delivers the config as nested maps and lists
        // rather than as a RealConfig.
        AdConfigManager.get().loadConfig(2, fresh);
        Map<?, ?> config = (Map<?, ?>) fresh.await();
        assertEquals("vtx_splash", ((Map<?, ?>) ((List<?>) config.get("appBlockIdList")).get(0)).get("ourBlockId"));

        // With the server stopped, the second load must still complete, and its block list must
        // equal the first one's.
        server.stop();
        Outcome cached = new Outcome();
        AdConfigManager.get().loadConfig(2, cached);
        Map<?, ?> copy = (Map<?, ?>) cached.await();
        assertEquals(config.get("appBlockIdList"), copy.get("appBlockIdList"));
    }
}
