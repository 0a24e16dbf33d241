/*
 * Keeps the game's main activity in a static field once activityOnCreate runs, then starts the ad
 * and pay managers with it; other code reads the field from there.
 */
package com.libVigame;

import android.app.Activity;
import android.content.res.Configuration;

import com.norneVio.ADManager;

import unnamed.PayManager;

/**
 * The shell's hub: the game's main activity hands itself here when it is created.
 */
public class VigameLoader {

    public static Activity mActivity;

    public static void activityOnCreate(Activity activity) {
        mActivity = activity;
        VigameLog.i("VigameLoader", "activityOnCreate " + activity.getClass().getName());
        ADManager.getInstance().init(activity);
        PayManager.getInstance().init(activity);
    }

    public static boolean isScreenPortrait() {
        // False until an activity is handed over; any orientation other than landscape counts as
        // portrait.
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
