/*
 * Robolectric tests for LandingPageActivity, opened by an intent that carries a URL and a JSON
 * "data" extra. The first test checks that the activity's options menu drives the WebView: back
 * and forward follow its history, refresh reloads it, and close finishes the activity. The second
 * test checks that, with animation switched on, the page client hides the WebView while a page
 * loads and shows it with an animation when loading ends. The shadow WebView keeps a fake history
 * and counts calls, so each menu action can be checked as one invocation.
 */
package com.xy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

import unnamed.XyTestServer;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    @Test
    public void menuGoesBackForwardRefreshesAndCloses() throws Exception {
        XyTestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .setData(Uri.parse("https://landing.example/first"))
                .putExtra("data", "{\"ad_id\":\"xy-landing\"}");
        // setup() takes the activity through create, start and resume, so the intent's URL has
        // already been loaded when the shadow is read.
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        WebView webView = LandingPageActivity.getWebView(activity);
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://landing.example/first", page.getLastLoadedUrl());

        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // The menu has four entries: back, forward, refresh and close.
        assertEquals(4, menu.size());
        activity.onPrepareOptionsMenu(menu);
        // The shadow history is still empty, so the WebView cannot go back and the back item is
        // disabled.
        assertFalse(menu.findItem(R.id.action_back).isEnabled());

        // Two pushed entries leave the shadow on the second page with one entry behind it;
        // onPrepareOptionsMenu must run again before the enabled state reflects this.
        page.pushEntryToHistory("https://landing.example/first");
        page.pushEntryToHistory("https://landing.example/second");
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_back).isEnabled());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_back));
        assertEquals(1, page.getGoBackInvocations());
        // The shadow's goBack moves its history index, so getUrl now reports the first page.
        assertEquals("https://landing.example/first", webView.getUrl());

        activity.onPrepareOptionsMenu(menu);
        // After going back there is an entry ahead, so forward becomes enabled.
        assertTrue(menu.findItem(R.id.action_forward).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.action_forward);
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals("https://landing.example/second", webView.getUrl());

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(1, page.getReloadInvocations());
        // Refresh only reloads the page; the activity finishes only through close.
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void animatedNavigationSlidesTheNewPageIn() throws Exception {
        XyTestServer.start();
        // The animation switch is static, so it is turned off again in finally to keep it from
        // leaking into later tests in the same process.
        LandingPageActivity.setAnimationEnabled(true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                    .setData(Uri.parse("https://landing.example/first"))
                    .putExtra("data", "{\"ad_id\":\"xy-landing\"}");
            LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
            WebView webView = LandingPageActivity.getWebView(activity);
            WebViewClient client = shadowOf(webView).getWebViewClient();

            // Returning false leaves the new link for the WebView itself to load.
            assertFalse(client.shouldOverrideUrlLoading(webView, "https://landing.example/next"));
            client.onPageStarted(webView, "https://landing.example/next", null);
            // The page is hidden from onPageStarted until onPageFinished, which shows it again and
            // attaches the slide-in animation.
            assertEquals(android.view.View.GONE, webView.getVisibility());
            client.onPageFinished(webView, "https://landing.example/next");
            assertEquals(android.view.View.VISIBLE, webView.getVisibility());
            assertNotNull("slides in", webView.getAnimation());
        } finally {
            LandingPageActivity.setAnimationEnabled(false);
        }
    }
}
