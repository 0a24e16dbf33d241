package com.valretix.adx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.comm.app.BrowserActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JumpHelperTest {

    private static final byte[] APK = "PK\u0003\u0004 a plain app".getBytes(StandardCharsets.UTF_8);

    private StandInServer server;
    private Activity activity;
    private final List<String> closes = new ArrayList<>();
    private final JumpListener listener = new JumpListener() {
        @Override
        public void onBrowserClose() {
            closes.add("close");
        }
    };

    @Before
    public void setUp() {
        server = StandInServer.start().serve("/adx/app.apk", 200, APK, "application/vnd.android.package-archive");
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The ad of a data file, its jump type set. */
    private AdData ad(String file, int jumpType) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server-data", file)), StandardCharsets.UTF_8)
                .replace("{{base}}", server.url(""));
        JSONObject data = new JSONObject(json).getJSONObject("data");
        data.getJSONArray("adInfos").getJSONObject(0).getJSONObject("basicInfo").put("jumpType", jumpType);
        return new AdData(data);
    }

    @Test
    public void aWebTargetOpensTheLandingBrowserAndItsCloseTellsTheListener() throws Exception {
        ViewGroup root = activity.findViewById(android.R.id.content);
        JumpHelper.getInstance().jump(activity, ad("adx_ad.json", 1), "adx_block", listener);
        RelativeLayout browser = (RelativeLayout) root.getChildAt(root.getChildCount() - 1);
        WebView page = (WebView) browser.getChildAt(0);
        assertEquals(server.url("/adx/landing.html"), shadowOf(page).getLastLoadedUrl());

        browser.findViewById(android.R.id.button3).performClick();
        assertEquals(-1, root.indexOfChild(browser));
        assertEquals("[close]", closes.toString());
    }

    @Test
    public void aLandingPageTargetOpensBrowserActivityAndItsCloseTellsTheListener() throws Exception {
        JumpHelper.getInstance().jump(activity, ad("adx_ad.json", 3), "adx_block", listener);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, started).setup();
        BrowserActivity browser = controller.get();
        ViewGroup root = browser.findViewById(android.R.id.content);
        WebView page = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(server.url("/adx/landing.html"), shadowOf(page).getLastLoadedUrl());

        browser.findViewById(android.R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        assertEquals("[close]", closes.toString());
    }

    @Test
    public void anApkTargetAsksThenDownloadsTheApk() throws Exception {
        AdData adData = ad("adx_apk_ad.json", 2);
        JumpHelper.getInstance().jump(activity, adData, "adx_block", listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the user is asked first", dialog);
        assertEquals(null, shadowOf(activity).getNextStartedService());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
        File apk = new File(activity.getFilesDir(), "valretix/apk/app.apk");
        for (int i = 0; i < 750 && !apk.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(apk.exists());
        assertEquals(new String(APK, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, server.requests("/adx/app.apk").size());
    }
}
