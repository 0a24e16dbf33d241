/*
 * Checks how SimpleWebviewDialog handles its WebView by calling, through ShadowWebView, the
 * clients the dialog installs, since no page engine runs. setUp initialises AppContext with a
 * fresh activity and serves a small page. The first test covers progress, a time-out error view
 * with tap-to-retry, and the offline message. The second answers an SSL error dialog and sends
 * Back to the WebView's history.
 */
package cn.m4399.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import cn.m4399.ad.R;
import cn.m4399.support.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebviewDialogTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        server = StandInServer.start().serve("/m4399/page.html", "<html><title>Game</title></html>");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsPageShowsProgressAndRetriesAfterError() {
        String url = server.url("/m4399/page.html");
        SimpleWebviewDialog dialog = new SimpleWebviewDialog(activity, url);
        dialog.show();
        WebView web = dialog.findViewById(R.id.m4399_support_al_webview);
        ShadowWebView shadow = shadowOf(web);
        // The URL passed to the constructor is loaded when the dialog shows.
        assertEquals(url, shadow.getLastLoadedUrl());

        View progress = dialog.findViewById(R.id.m4399sdk_support_al_webview_hpb);
        // Progress below 100 keeps the bar shown.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        // At 100 the bar is hidden; 500 ms of looper time lets any delayed hiding run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, progress.getVisibility());

        // A time-out while online: the error view tells so, and a tap on it reloads the page
        shadow.getWebViewClient().onReceivedError(web, -8, "net::ERR_TIMED_OUT", url);
        View errorView = dialog.findViewById(R.id.m4399sdk_support_ripple_network_error);
        TextView message = dialog.findViewById(R.id.m4399sdk_support_tv_network_error);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, dialog.webView.getVisibility());
        assertEquals(activity.getString(R.string.m4399sdk_support_msg_network_timeout), message.getText().toString());
        // On error, the WebView is hidden behind the error view and loaded with about:blank.
        assertEquals("about:blank", shadow.getLastLoadedUrl());

        // A tap on the error view swaps the views back and loads the original URL again.
        errorView.performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, dialog.webView.getVisibility());
        assertEquals(url, shadow.getLastLoadedUrl());

        // Offline, any error says the network is off
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(activity.getString(R.string.m4399sdk_support_msg_network_off), message.getText().toString());
    }

    @Test
    public void sslErrorAsksAndBackWalksHistory() {
        String url = server.url("/m4399/page.html");
        SimpleWebviewDialog dialog = new SimpleWebviewDialog(activity, url);
        dialog.show();
        WebView web = dialog.findViewById(R.id.m4399_support_al_webview);

        final boolean[] proceeded = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // Null is passed for the SslError, and the handler only records proceed() instead of
        // continuing a real load.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.m4399sdk_support_title_ssl_error),
                shadowOf(ask).getTitle().toString());
        // The positive button proceeds; idling lets the click's work run before the check.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);

        // The shadow reports a history to go back to, which is the case the key listener is tested
        // on.
        shadowOf(web).setCanGoBack(true);
        // WebView hands keys to its engine, which Robolectric lacks: call the key listener set on it
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // The listener consumes Back by returning true, and goBack is called exactly once.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
