/*
 * Launch activity: onCreate hands an AgreementResultCallback for itself to AgreementFetcher.fetch.
 * The static a(VigameStartActivity) reads the agreement config saved in shared preferences and
 * either shows the protocol dialog, with a callback that carries the decline mode, or calls b at
 * once. b reads the main activity's class name from this launcher's own meta-data and posts the
 * start to the main thread.
 */
package com.libVigame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.libExtention.ProtocolDialog;

import org.json.JSONObject;

import unnamed.AgreementFetcher;
import unnamed.AgreementResultCallback;
import unnamed.ProtocolAgreementCallback;
import unnamed.StartActivityRunnable;

/**
 * The launcher: fetches the agreement config, shows the protocol dialog as the config says,
 * then starts the game's main activity (named by the meta-data "vigame_main_activity").
 */
public class VigameStartActivity extends Activity {

    private static final String TAG = "VigameStartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementFetcher.fetch(new AgreementResultCallback(this));
    }

    /** The UI step after the fetch: the config stored in prefs decides whether the dialog shows. */
    public static void a(VigameStartActivity activity) {
        // Mode 0 is MODE_PRIVATE; with no saved config the dialog is shown and the decline mode
        // stays "0".
        String config = activity.getSharedPreferences("vigame_agreement_data", 0).getString("config", null);
        boolean show = true;
        String declineMode = "0";
        if (config != null) {
            try {
                JSONObject json = new JSONObject(config);
                // show defaults to 1, so only an explicit other value such as {"show":0} hides the
                // dialog; text that isn't JSON keeps both defaults.
                show = json.optInt("show", 1) == 1;
                declineMode = json.optString("decline_mode", declineMode);
            } catch (Exception e) {
                VigameLog.i(TAG, "bad agreement config: " + e);
            }
        }
        if (show) {
            ProtocolDialog.show(activity, new ProtocolAgreementCallback(activity, declineMode));
        } else {
            b(activity);
        }
    }

    public static void a(VigameStartActivity activity, int delayMs, Runnable runnable) {
        // A new handler on the main looper runs the runnable on the UI thread after delayMs,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** Goes on to the game's main activity. */
    public static void b(VigameStartActivity activity) {
        Intent intent = new Intent();
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    new ComponentName(activity, VigameStartActivity.class), PackageManager.GET_META_DATA);
            // The class name comes from meta-data on this launcher's own manifest entry; only
            // NameNotFoundException is handled here.
            intent.setClassName(activity, info.metaData.getString("vigame_main_activity"));
        } catch (PackageManager.NameNotFoundException e) {
            VigameLog.i(TAG, "no main activity: " + e);
            // Without activity info, nothing is started.
            return;
        }
        // The start is posted to the main looper instead of running inline.
        new Handler(Looper.getMainLooper()).post(new StartActivityRunnable(activity, intent));
    }
}
