/*
 * Drives a loaded video ad from its player activity into the page its action opens, and checks
 * what that page shows. play builds a harness on a JSON fixture, loads the given unit and shows it
 * from a plain host activity. Robolectric records started activities rather than launching them,
 * so play builds the player from the Intent that show started. Each test then clicks an action
 * view in the player and builds the next activity from the recorded Intent in the same way.
 * tearDown stops the harness that play made.
 */
package cn.m4399.ad.control.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.m4399.ad.M4399AdHarness;
import cn.m4399.ad.R;
import cn.m4399.ad.api.VideoAdListener;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdActionTest {
    private M4399AdHarness harness;

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Loads the ad, shows it and returns the running player activity. */
    private VideoLandActivityAlias play(String adFile, String unitId) throws Exception {
        // A new harness is made on each call, and tearDown stops only the last one, so each test
        // calls play once.
        harness = new M4399AdHarness(adFile);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        harness.loadVideo(unitId).show(host, new VideoAdListener() {
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        VideoLandActivityAlias player = Robolectric.buildActivity(VideoLandActivityAlias.class, started).setup().get();
        // Runs main-looper tasks due within 300 ms so the player's start-up work has run before
        // the test touches its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void apkAdOpensTheGameDetails() throws Exception {
        VideoLandActivityAlias player = play("m4399_video_ad.json", "unit-apk");
        // This test clicks the shared action container; the web test clicks the action button
        // instead.
        player.findViewById(R.id.m4399ad_id_ad_action_container_shared).performClick();
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(AndroidGameDetailsAlias.class.getName(), started.getComponent().getClassName());

        AndroidGameDetailsAlias details = Robolectric.buildActivity(AndroidGameDetailsAlias.class, started).setup().get();
        // Runs 500 ms of main-looper tasks so the details page has filled its views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(harness.server.url("/m4399/icon.png"),
                ((NetworkImageView) details.findViewById(R.id.m4399ad_id_iv_target_icon)).getImageURL());
        assertEquals("Star Farm", text(details, R.id.m4399ad_id_tv_target_name));
        assertEquals("Grow a farm among the stars.", text(details, R.id.m4399ad_id_tv_target_desc));
        // Expected texts come from the same string resources with the same arguments, so the
        // checks follow the resource formats rather than fixed text.
        assertEquals(details.getString(R.string.m4399ad_fmt_target_apk_size, 50f), text(details, R.id.m4399ad_id_tv_target_apk_size));
        assertEquals(details.getString(R.string.m4399ad_fmt_target_download_amount_10k, 12.3456),
                text(details, R.id.m4399ad_id_tv_target_download_amount));
        ViewGroup labels = details.findViewById(R.id.m4399ad_id_ll_target_labels_container);
        assertEquals(2, labels.getChildCount());
        assertEquals("Farm", ((TextView) labels.getChildAt(1)).getText().toString());
        ViewGroup thumbnails = details.findViewById(R.id.m4399ad_id_ll_target_screenshot_container);
        assertEquals(2, thumbnails.getChildCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.m4399ad_id_btn_ad_action).getVisibility());

        // A thumbnail opens the gallery on it; Back closes the gallery, then the page
        thumbnails.getChildAt(1).performClick();
        View gallery = details.findViewById(R.id.m4399ad_id_fl_target_screenshot_container);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The thumbnail at index 1 of two gives a one-based indicator of 2/2.
        assertEquals("2/2", text(details, R.id.m4399ad_id_target_screenshot_indicator));
        details.onBackPressed();
        assertEquals(View.GONE, gallery.getVisibility());
        // The second Back finishes the page, and 300 ms of looper time is idled before isFinishing
        // is checked.
        details.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(details.isFinishing());
    }

    @Test
    public void webAdOpensItsPage() throws Exception {
        VideoLandActivityAlias player = play("m4399_web_ad.json", "unit-web");
        player.findViewById(R.id.m4399ad_id_btn_ad_action).performClick();
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(TargetBrowseActivityAlias.class.getName(), started.getComponent().getClassName());

        TargetBrowseActivityAlias browser = Robolectric.buildActivity(TargetBrowseActivityAlias.class, started).setup().get();
        WebView web = browser.findViewById(R.id.m4399_support_al_webview);
        // The landing URL is on the harness server, so the browser must load it from that server.
        assertEquals(harness.server.url("/m4399/landing.html"), shadowOf(web).getLastLoadedUrl());
    }
}
