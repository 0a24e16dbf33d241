package com.google.extra.platform;

import com.libVigame.VigameLoader;

/**
 * Platform helpers the pay agents call.
 */
public class Utils {

    /* The app's label, or "" before the game's activity is handed to the shell. */
    public static String getAppName() {
        if (VigameLoader.mActivity == null) {
            return "";
        }
        // Uses the main activity's application info, so the label is the installed app's name.
        return VigameLoader.mActivity.getApplicationInfo().loadLabel(VigameLoader.mActivity.getPackageManager()).toString();
    }
}
