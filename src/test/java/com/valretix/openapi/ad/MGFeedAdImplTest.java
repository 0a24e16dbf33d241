/*
 * Tests MGFeedAdImpl against a StandInServer that serves the feed config. Every load uses the same
 * params except for the block id. Each network that fills calls onLoaded, so the tests count
 * loaded events and gather all ads into one list. They then register views for each ad and click
 * them to get show and click events. The failure cases are all networks failing, an unknown block,
 * a config error, and a config request that is not answered in time. For that last case the test
 * runs its own ServerSocket and answers the request by hand through readHead and answer.
 */
package com.valretix.openapi.ad;

import static com.valretix.openapi.ad.MGNativeImplTest.await;
import static com.valretix.openapi.ad.MGNativeImplTest.awaitCount;
import static com.valretix.openapi.ad.MGNativeImplTest.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.mintegral.msdk.out.Campaign;
import com.valretix.ValretixAdsConfig;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.strategy.FeedAdStrategy;
import com.valretix.openapi.MGFeedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.oneway.export.Ad.OWFeedAd;
import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MGFeedAdImplTest {

    private StandInServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Collects the ads of every onLoaded call in one list, since each filled network delivers its
     * own.
     */
    private final List<MGFeedData> ads = new CopyOnWriteArrayList<>();

    private final MGFeedAd.FeedADLoadCallback loadCallback = new MGFeedAd.FeedADLoadCallback() {
        @Override
        public void onLoaded(List<MGFeedData> list) {
            ads.addAll(list);
            events.add("loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            events.add("load failed " + code);
        }
    };

    private final MGFeedAd.FeedADInteractCallback interactCallback = new MGFeedAd.FeedADInteractCallback() {
        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onShow() {
            events.add("show");
        }
    };

    @Before
    public void setUp() {
        // /api/config gets the feed config file, and /api/udid/update gets an empty JSON object.
        server = StandInServer.start().serveFile("/api/config", "stubs/server-data/valretix_feed.json")
                .serve("/api/udid/update", "{}");
        MGNativeImplTest.startSdk(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the strategy lives as long as the process: each test starts with no config loaded
        FeedAdStrategy.getInstance().mConfigContainer = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String blockId) {
        // Only the block id differs between loads. The other params stay fixed.
        new MGFeedAdImpl(activity, new FeedAdParams(blockId, 1, 600, 300), loadCallback).load();
    }

    @Test
    public void loadGivesTheFilledNetworksAdsWhoseViewsReportShowAndClick() throws Exception {
        load("vtx_feed");
        // seven networks fill, one Mobvista block without a unit id fails
        awaitCount(events, "loaded", 7);
        Set<Class<?>> kinds = new HashSet<>();
        for (MGFeedData ad : ads) {
            kinds.add(ad.getNativeObject().getClass());
        }
        // Set equality: exactly these seven classes appear among the loaded ads, and no other
        // class does.
        assertEquals(new HashSet<>(Arrays.asList(TTFeedAd.class, TTDrawFeedAd.class, TTNativeExpressAd.class,
                Campaign.class, OWFeedAd.class, NativeResponse.class, KsNativeAd.class)), kinds);

        for (MGFeedData ad : ads) {
            FrameLayout container = new FrameLayout(activity);
            FrameLayout media = new FrameLayout(activity);
            // Each ad gets its own container with a media frame inside. Both are attached to the
            // Activity's content before the views are registered.
            container.addView(media);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
            // media is the only view in the first list and the second list is empty.
            // interactCallback receives the show and click events.
            ad.registerViewForInteraction(container, media, Arrays.<View>asList(media), Arrays.<View>asList(), interactCallback);
            // the express ad is the SDK's rendered view, which takes its own clicks
            (ad.getNativeObject() instanceof TTNativeExpressAd ? media.getChildAt(0) : media).performClick();
        }
        // One show and one click per ad, seven of each.
        awaitCount(events, "show", 7);
        awaitCount(events, "click", 7);
        // The server must have reports with event types 05 and 06 for the block.
        assertTrue(reported(server, "05", "vtx_feed"));
        assertTrue(reported(server, "06", "vtx_feed"));
    }

    @Test
    public void everyNetworkFailingFailsTheLoad() throws Exception {
        // Toutiao fails last, with its own code 4001: the load fails with the strategy's 1001
        load("vtx_feed_none");
        await(events, "load failed 1001");
        // This block id fails with 2005 instead of 1001.
        load("vtx_feed_unknown");
        await(events, "load failed 2005");
    }

    @Test
    public void configErrorFailsTheLoad() throws Exception {
        // Later config requests get ret 1 in place of the file.
        server.serve("/api/config", "{\"ret\":1,\"msg\":\"no app\"}");
        load("vtx_feed");
        // A config answer with ret 1 fails the load with 500101.
        await(events, "load failed 500101");
    }

    @Test
    public void configWaitRunningOutFailsTheLoadAndALateConfigServesTheNext() throws Exception {
        // Port 0 picks a free port, with a backlog of 50, bound to loopback. Try-with-resources
        // closes the socket at the end.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The SDK now sends its requests to this socket and not to the StandInServer.
            ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, "http://127.0.0.1:" + silent.getLocalPort());
            // accept waits at most 5 seconds. If no request comes, a SocketTimeoutException fails
            // the test.
            silent.setSoTimeout(5000);
            load("vtx_feed");
            // the feed config request arrives and gets no answer within the wait
            Socket request = null;
            // Loops until the config request for the feed type arrives. Any other request is
            // closed without an answer.
            while (request == null) {
                Socket socket = silent.accept();
                String head = readHead(socket);
                if (head.contains("/api/config") && head.contains("type=" + FeedAdStrategy.AD_TYPE)) {
                    request = socket;
                } else {
                    socket.close();
                }
            }
            // Moves the main looper's clock on by 6 seconds, so that a timed wait on the looper
            // runs out while the config request is still held unanswered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // A load whose config wait ran out fails with 5004.
            await(events, "load failed 5004");

            // The held request is answered late with the feed config file, read from a path
            // relative to the working directory.
            answer(request, new String(Files.readAllBytes(Paths.get("stubs/server-data/valretix_feed.json")), StandardCharsets.UTF_8));
            // Polls for up to 15 seconds until the late config has set mConfigContainer.
            for (long end = System.currentTimeMillis() + 15000;
                 FeedAdStrategy.getInstance().mConfigContainer == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            // The next load uses the late config. This block then fails with 1001, as it does
            // under a normal config, and not with 5004.
            load("vtx_feed_none");
            await(events, "load failed 1001");
        }
    }

    private static String readHead(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until the last four characters are the blank line that ends the
        // head. It stops early at the end of the stream. Each byte becomes one char, which holds
        // for an ASCII request head.
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                break;
            }
            head.append((char) c);
        }
        return head.toString();
    }

    private static void answer(Socket socket, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        // Content-Length is the byte count of the UTF-8 body, not its char count. Connection close
        // and closing the stream end the response.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.close();
    }
}
