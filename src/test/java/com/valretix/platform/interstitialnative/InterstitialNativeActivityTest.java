/*
 * Loads interstitial ads through MGAds.creator().interstitialObtain against the server from
 * Valretix_YSSplashTest.startServer, and checks InterstitialNativeActivity, the template activity
 * that show starts. loadAndShow loads, waits for "loaded", shows, then builds the started activity
 * from the intent Robolectric captured. showInTheTemplate goes further: it finishes the template
 * page load by hand, calls the page's JavaScript bridge to click and close, and collects the
 * sorted report codes sent for the network. Other tests cover a failed image or template download,
 * a second load after a shown ad, a fragment template, and an activity recreated with no ad.
 */
package com.valretix.platform.interstitialnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.valretix.platform.splash.SplashNativeView;
import com.valretix.platform.splash.Valretix_YSSplashTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNativeActivityTest {

    private StandInServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends a string; failures carry their code, e.g. "loadFailed 2004".
     */
    private final MGInterstitialAd.InterstitialCallback callback = new MGInterstitialAd.InterstitialCallback() {
        public void onLoaded() {
            events.add("loaded");
        }

        public void onLoadFailed(int code, String message) {
            events.add("loadFailed " + code);
        }

        public void onShow() {
            events.add("show");
        }

        public void onShowFailed(int code, String message) {
            events.add("showFailed " + code);
        }

        public void onClick() {
            events.add("click");
        }

        public void onClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        server = Valretix_YSSplashTest.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to 750 rounds of 20 ms, running the queued main-looper tasks in each round.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 750 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    /** Loads the block's ad and shows it: the template activity it starts. */
    private InterstitialNativeActivity loadAndShow(String blockId) throws Exception {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, blockId, callback);
        ad.load();
        awaitEvent("loaded");
        ad.show();
        // Lets show run until it starts the activity. getNextStartedActivity then returns that
        // intent, which builds the activity with the same extras.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(InterstitialNativeActivity.class, intent).setup().get();
    }

    /** Shows the block's ad in the template, titled so, clicks and closes it; gives the platform's reports. */
    private List<String> showInTheTemplate(String blockId, String title, String dspId) throws Exception {
        InterstitialNativeActivity shown = loadAndShow(blockId);
        // mWebView is read straight from the activity; the page it last loaded must be the
        // template's index.html.
        WebView page = shown.mWebView;
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/html/ys_template/index.html"));
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand. The URL
        // loaded after it must carry the ad as JSON with the expected title.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"title\":\"" + title + "\""));
        // The bridge registered under SplashNativeView.JS_NAME is the object the page calls.
        // Calling onClick and then onClose on it acts as the user's taps.
        NativeJavaScriptInterface bridge =
                (NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface(SplashNativeView.JS_NAME);
        bridge.onClick();
        bridge.onClose();
        awaitEvent("close");
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), events);
        assertTrue(shown.isFinishing());
        List<String> reported = new ArrayList<>();
        // Waits up to 15 s for at least three reports from the given dspId. The result is sorted,
        // so the callers' expectations ignore arrival order.
        for (int i = 0; i < 750 && reported.size() < 3; i++) {
            Thread.sleep(20);
            reported = Valretix_YSSplashTest.reported(server, "interstitial", dspId);
        }
        Collections.sort(reported);
        return reported;
    }

    @Test
    public void theAdxAdShowsInTheTemplateAndReportsWhatThePageCalls() throws Exception {
        assertEquals(Arrays.asList("03", "04", "14"),
                showInTheTemplate("vtx_ys_interstitial", "ADX ad", "Valretix_YS"));
    }

    @Test
    public void theGdtAdShowsInTheTemplateWithItsCachedImages() throws Exception {
        assertEquals(Arrays.asList("03", "04", "14"),
                showInTheTemplate("vtx_ys_interstitial_gdt", "GDT ad gdt_ys", "GDT_YS"));
        // Both image files for this network must have been fetched from the server.
        assertFalse(server.requests("/gdt/gdt_ys/image.png").isEmpty());
        assertFalse(server.requests("/gdt/gdt_ys/icon.png").isEmpty());
    }

    @Test
    public void theGdtAdFailsToLoadWhenItsImageCannotBeDownloaded() throws Exception {
        // A 404 for the image makes the load fail with 2004. The singleton-list check shows that
        // no other event follows.
        server.serve("/gdt/gdt_ys/image.png", 404, new byte[0], "text/plain");
        MGAds.creator().interstitialObtain(activity, "vtx_ys_interstitial_gdt", callback).load();
        awaitEvent("loadFailed 2004");
        assertEquals(Collections.singletonList("loadFailed 2004"), events);
        assertFalse(server.requests("/gdt/gdt_ys/image.png").isEmpty());
    }

    @Test
    public void theAdxAdFailsToLoadWhenItsTemplateCannotBeDownloaded() throws Exception {
        // The same check for the ADX block, with the template zip answered by a 404.
        server.serve("/ys/ys_template.zip", 404, new byte[0], "text/plain");
        MGAds.creator().interstitialObtain(activity, "vtx_ys_interstitial", callback).load();
        awaitEvent("loadFailed 2004");
        assertEquals(Collections.singletonList("loadFailed 2004"), events);
    }

    @Test
    public void theGdtAdShownAndClosedIsNotReadyAgainUntilANewOneLoads() throws Exception {
        assertEquals(Arrays.asList("03", "04", "14"),
                showInTheTemplate("vtx_ys_interstitial_gdt", "GDT ad gdt_ys", "GDT_YS"));
        events.clear();
        // After one show and close, a new load must fetch a new ad. The reports then hold two 03s
        // and two 04s but only one 14, which came from the first round.
        MGAds.creator().interstitialObtain(activity, "vtx_ys_interstitial_gdt", callback).load();
        awaitEvent("loaded");
        // the second load asked GDT for a new ad, and it was loaded before being ready
        List<String> reported = Valretix_YSSplashTest.reported(server, "interstitial", "GDT_YS");
        // Polls for up to 15 s until five reports have arrived.
        for (int i = 0; i < 750 && reported.size() < 5; i++) {
            Thread.sleep(20);
            reported = Valretix_YSSplashTest.reported(server, "interstitial", "GDT_YS");
        }
        Collections.sort(reported);
        assertEquals(Arrays.asList("03", "03", "04", "04", "14"), reported);
    }

    @Test
    public void theToutiaoAdShowsInItsTemplateFragment() throws Exception {
        InterstitialNativeActivity shown = loadAndShow("vtx_ys_interstitial_tt");
        awaitEvent("show");
        // The fragment's views sit in the first child of the content view. The first loop clicks
        // the last child of each LinearLayout there, and the second clicks every Button, which
        // leads to close.
        ViewGroup root = (ViewGroup) shown.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof LinearLayout) {
                // the NativeView's action button
                LinearLayout nativeView = (LinearLayout) frame.getChildAt(i);
                nativeView.getChildAt(nativeView.getChildCount() - 1).performClick();
            }
        }
        awaitEvent("click");
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof Button) {
                frame.getChildAt(i).performClick();
            }
        }
        awaitEvent("close");
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), events);
        assertTrue(shown.isFinishing());
    }
    @Test
    public void recreatedWithoutItsAdTheActivityFinishes() {
        // Clearing both manager fields leaves the activity with no ad. Built without an intent, it
        // must be finishing after setup and destroy.
        InterstitialNativeManager.getInstance().mNativeCustomBean = null;
        InterstitialNativeManager.getInstance().mFragment = null;
        assertTrue(Robolectric.buildActivity(InterstitialNativeActivity.class).setup().destroy().get().isFinishing());
    }
}
