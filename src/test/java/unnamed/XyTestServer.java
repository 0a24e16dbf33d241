package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;

/**
 * The stand-in XY server shared by the XY tests of one Robolectric sandbox: the SDK asks for its
 * configuration once per process (on Logger's first use), so the server lives as long as the
 * classes do. Each test re-runs AdSdk.init for its own application, as a fresh process would.
 */
public final class XyTestServer {
    /**
     * One server for as long as the classes live, because the SDK fetches its configuration only
     * once per process.
     */
    private static StandInServer server;

    private XyTestServer() {
    }

    public static StandInServer start() {
        // Created on the first call; later calls reuse it with the same routes.
        if (server == null) {
            server = StandInServer.start()
                    .serveFile("/sdk/configuration", "stubs/server-data/xy_configuration.json")
                    .serve("/sdk/logging", "{}");
        }
        AdSdk.setApiUrl(server.url("/"));
        // A fresh false flag, so the init call below is not taken as a repeat and runs for this
        // test's application.
        ReflectionHelpers.setStaticField(AdSdk.class, "initialized", new AtomicBoolean(false));
        AdSdk.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Idles once before the first check, so work already posted counts.
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps up to 750 × 20 ms = 15 s in all, idling the looper after each sleep.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the given message if the condition still does not hold.
        assertTrue(what, condition.getAsBoolean());
    }
}
