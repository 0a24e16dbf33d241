/*
 * Tests that SDK start-up POSTs its configuration request and applies the logging level from the
 * response. It also checks that Logger sends remote entries to /sdk/logging as JSON. The second
 * test feeds configuration responses straight into the callback to show that a WARN level filters
 * out debug entries and that an unknown level sets the level to 0. Logger.logLevel is static, so
 * that test restores DEBUG when it ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Looks through every /sdk/logging body for the exact raw text "message":"<message>", with no
     * space after the colon.
     */
    private static boolean logged(StandInServer server, String message) {
        for (StandInServer.Request request : server.requests("/sdk/logging")) {
            if (request.body.contains("\"message\":\"" + message + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initFetchesTheConfigurationAndAppliesItsLogLevel() throws Exception {
        StandInServer server = XyTestServer.start();
        // A DEBUG level shows that the configuration response has been handled.
        XyTestServer.await("configuration applied", () -> Logger.logLevel == Log.DEBUG);

        StandInServer.Request config = server.requests("/sdk/configuration").get(0);
        assertEquals("POST", config.method);
        JSONObject body = new JSONObject(config.body);
        assertEquals("2.2.0", body.getString("sdk_version"));
        assertEquals("com.libVigame", body.getString("app_bundle"));
        // The request must carry an Xy-public-key header; its value is not checked.
        assertNotNull(config.headers.get("Xy-public-key"));

        Logger.d("AdSdkTest", "debug entry");
        XyTestServer.await("debug entry sent", () -> logged(server, "debug entry"));
        // If several entries match, the last one is kept.
        JSONObject entry = null;
        for (StandInServer.Request request : server.requests("/sdk/logging")) {
            if (request.body.contains("\"message\":\"debug entry\"")) {
                entry = new JSONObject(request.body);
            }
        }
        assertEquals("DEBUG", entry.getString("level"));
        assertEquals("AdSdkTest", entry.getJSONObject("extra").getString("tag"));
    }

    @Test
    public void serverLevelFiltersRemoteEntriesAndUnknownLevelTurnsThemOff() throws Exception {
        StandInServer server = XyTestServer.start();
        XyTestServer.await("configuration applied", () -> Logger.logLevel == Log.DEBUG);
        try {
            // Calling the callback directly changes the level without a new request to the server.
            new XySdkConfigCallback().onResponse(new HttpResponse(200, "OK",
                    "{\"logging\":{\"level\":\"WARN\"},\"bundles_needed_to_check\":[]}"), null);
            Logger.d("AdSdkTest", "dropped debug");
            Logger.w("AdSdkTest", "kept warning", null);
            XyTestServer.await("warning sent", () -> logged(server, "kept warning"));
            // Debug is below WARN, so this entry must never reach the server.
            assertFalse(logged(server, "dropped debug"));

            new XySdkConfigCallback().onResponse(new HttpResponse(200, "OK",
                    "{\"logging\":{\"level\":\"NONE\"},\"bundles_needed_to_check\":[]}"), null);
            // A level the code does not recognise, such as "NONE", sets logLevel to 0.
            assertEquals(0, Logger.logLevel);
        } finally {
            // Restores the DEBUG level even if an assertion fails, so later tests start from it.
            Logger.logLevel = Log.DEBUG;
        }
    }
}
