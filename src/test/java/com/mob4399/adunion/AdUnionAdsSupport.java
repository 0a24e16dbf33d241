package com.mob4399.adunion;

import static com.mob4399.adunion.AdUnionTestSupport.CONFIG_PATH;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ValretixAdsConfig;

import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.server.StandInServer;
import unnamed.HttpClient;

/** The stand-in server with the video, interstitial and banner positions, and the stand-in ads' controls. */
final class AdUnionAdsSupport {

    /**
     * Serves stubs/server-data/adunion_ads.json as AdUnion's config and adunion_valretix.json as ValreTix's, and
     * inits AdUnion with it (which inits ValreTix).
     */
    static StandInServer start() throws InterruptedException {
        // /api/udid/update only needs an empty JSON object.
        StandInServer server = StandInServer.start().serveFile(CONFIG_PATH, "stubs/server-data/adunion_ads.json")
                .serveFile("/api/config", "stubs/server-data/adunion_valretix.json").serve("/api/udid/update", "{}");
        HttpClient.setHost(server.url(""));
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        // Init must report exactly one "ok", or every ads test stops here.
        assertEquals(Collections.singletonList("ok"), AdUnionTestSupport.init("au_app_1001"));
        return server;
    }

    /** The view holding a shown full-screen ad: the latest showing dialog, else the activity's window. */
    static View screen(Activity activity) {
        // The latest dialog may already be dismissed, so it only counts while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The stand-in ad's "×" control under root (its parent is the ad), or null. */
    static View closeControl(View root) {
        // The search is depth-first and returns the first match in child order. contentEquals is
        // used because getText gives a CharSequence.
        if (root instanceof TextView && "×".contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = closeControl(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The word on the stand-in ad under root. */
    static String word(View root) {
        // This assumes a close control exists under root.
        return AdUnionTestSupport.word((View) closeControl(root).getParent());
    }

    /** Clicks the stand-in ad under root, then closes it with its "×". */
    static void clickAndClose(View root) {
        View close = closeControl(root);
        ((View) close.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        close.performClick();
    }
}
