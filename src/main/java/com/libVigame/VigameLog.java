/*
 * Forwards info messages to Android's log under the caller's tag.
 */
package com.libVigame;

import android.util.Log;

public class VigameLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
