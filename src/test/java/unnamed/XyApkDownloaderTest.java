/*
 * Tests the APK download path from a landing page. A download that the WebView reports must go to
 * DownloadManager and fire the begin trackers. The completion broadcast must then fire the ended
 * trackers and start the package installer, and a package-added broadcast must fire the installed
 * trackers. Each test starts the server and SDK through XyTestServer and opens LandingPageActivity
 * with the ad JSON. It plays the download manager's part itself by writing the file and sending
 * the broadcasts. The second test checks that the same link, once the app is installed, launches
 * it instead of downloading again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.xy.sdk.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XyApkDownloaderTest {

    @Test
    public void pageDownloadStartsWithBeginTrackersAndCompletionHandsTheApkToInstall() throws Exception {
        // This also re-runs AdSdk.init, so each test starts from a freshly initialised SDK.
        StandInServer server = XyTestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String ad = "{\"ad_id\":\"xy-dl\","
                + "\"download_begin_trackers\":[\"" + server.url("/xy/dl/begin") + "\"],"
                + "\"download_ended_trackers\":[\"" + server.url("/xy/dl/ended") + "\"],"
                + "\"installed_trackers\":[\"" + server.url("/xy/dl/installed") + "\"]}";
        Intent intent = new Intent(app, LandingPageActivity.class)
                .setData(Uri.parse(server.url("/xy/landing"))).putExtra("data", ad);
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        WebView webView = LandingPageActivity.getWebView(activity);

        // Robolectric's WebView never downloads, so the test calls the registered DownloadListener
        // directly with the link, a user agent, an empty content disposition, the APK MIME type
        // and a length of 1000.
        shadowOf(webView).getDownloadListener().onDownloadStart(server.url("/xy/dl/game.apk"), "agent", "",
                "application/vnd.android.package-archive", 1000);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The downloader's static map is keyed by DownloadManager id; its first key is taken
        // because one download was started.
        long id = XyApkDownloader.listenersById.keySet().iterator().next();
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(server.url("/xy/dl/game.apk"), shadowOf(request).getUri().toString());
        XyTestServer.await("begin tracker hit", () -> !server.requests("/xy/dl/begin").isEmpty());

        // The download manager's part: the file arrives (here the app's own resources apk), then the broadcast.
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The destination folder is created first, because Files.copy below does not create it.
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Delivers the posted completion broadcast, so the receivers run before the waits below.
        shadowOf(Looper.getMainLooper()).idle();
        XyTestServer.await("ended tracker hit", () -> !server.requests("/xy/dl/ended").isEmpty());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.libVigame")));
        XyTestServer.await("installed tracker hit", () -> !server.requests("/xy/dl/installed").isEmpty());
    }

    @Test
    public void clickingTheLinkAgainAfterInstallOpensTheInstalledApp() throws Exception {
        StandInServer server = XyTestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LandingPageActivity.class)
                .setData(Uri.parse(server.url("/xy/landing"))).putExtra("data", "{\"ad_id\":\"xy-again\"}");
        String link = server.url("/xy/dl/again.apk");
        LandingPageActivity first = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        shadowOf(LandingPageActivity.getWebView(first)).getDownloadListener().onDownloadStart(link, "agent", "",
                "application/vnd.android.package-archive", 1000);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = XyApkDownloader.listenersById.keySet().iterator().next();
        DownloadManager.Request request = shadowOf(manager).getRequest(id);

        // The download manager's part: the file arrives and the download succeeds; then the app is installed.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Unlike the first test, this one marks the request successful before the completion
        // broadcast is sent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the installer intent, so the next started activity read below is the one
        // caused by the second page's click.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.libVigame")));
        shadowOf(Looper.getMainLooper()).idle();

        // The ad's page is shown again and the same link clicked: the installed app opens.
        LandingPageActivity second = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        shadowOf(LandingPageActivity.getWebView(second)).getDownloadListener().onDownloadStart(link, "agent", "",
                "application/vnd.android.package-archive", 1000);
        // Opening the app shows up as a started ACTION_MAIN intent for the installed package.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("app opened", opened);
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertEquals("com.libVigame", opened.getComponent().getPackageName());
        // Still one request, so the second click enqueued no new download.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
