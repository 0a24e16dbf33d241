package com.mob4399.adunion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;
import unnamed.HttpClient;

/** The stand-in AdUnion server and AdUnion's init, as the tests of AdUnion use them. */
final class AdUnionTestSupport {
    /**
     * Both are requested against the host that server() sets.
     */
    static final String CONFIG_PATH = "/service/sdk/config/home";
    static final String STATS_PATH = "/mobile_union/media.log";

    /** Idles the main looper until the condition holds or 5 s have passed. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 750 rounds of 20 ms make the 5 s bound; the sleep lets HTTP work on other threads
        // progress between idles.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs what the final round posted, also when the condition held from the
        // start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stand-in server answering the config request with the given body; AdUnion's hosts point at it. */
    static StandInServer server(String config) {
        StandInServer server = StandInServer.start().serve(CONFIG_PATH, config);
        // Must be set before init, which fetches the config from this host.
        HttpClient.setHost(server.url(""));
        return server;
    }

    /** A config with the GDT and Toutiao channels and the given "adInfo" object. */
    static String config(String adInfo) {
        // With code 10000 init succeeds in these tests; the channel keys "1" and "5" are the ids
        // position() refers to.
        return "{\"code\":10000,\"message\":\"\",\"data\":{\"channels\":{"
                + "\"1\":{\"channelAppId\":\"gdt_app_1\",\"channelSecret\":\"\"},"
                + "\"5\":{\"channelAppId\":\"tt_app_1\",\"channelSecret\":\"\"}},"
                + "\"adInfo\":" + adInfo + "}}";
    }

    /** A network position entry of a config. */
    static String position(String channel, String posId) {
        return "{\"channel\":\"" + channel + "\",\"channelPosId\":\"" + posId + "\"}";
    }

    /** The word on a stand-in ad view (its first child is the text). */
    static String word(View ad) {
        // Throws ClassCastException unless the ad is a ViewGroup whose first child is a TextView.
        return String.valueOf(((TextView) ((ViewGroup) ad).getChildAt(0)).getText());
    }

    /** Inits AdUnion and returns what the init listener heard ("ok" or "failed: message"). */
    static List<String> init(String appId) throws InterruptedException {
        List<String> heard = new ArrayList<>();
        AdUnionSDK.init(RuntimeEnvironment.getApplication(), appId, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                heard.add("ok");
            }

            @Override
            public void onFailed(String message) {
                heard.add("failed: " + message);
            }
        });
        // If neither callback fires within 5 s, the returned list is empty.
        waitFor(() -> !heard.isEmpty());
        return heard;
    }

    /** The "source" of each stats request the server got. */
    static List<String> statSources(StandInServer server) {
        List<String> sources = new ArrayList<>();
        for (StandInServer.Request request : server.requests(STATS_PATH)) {
            sources.add(request.param("source"));
        }
        return sources;
    }
}
