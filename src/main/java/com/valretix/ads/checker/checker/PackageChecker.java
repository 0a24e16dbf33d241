/*
 * Tells whether a named file is bundled in the app's assets. Also holds a copy-on-write collection
 * of check listeners, so listeners can be added while others are iterated.
 */
package com.valretix.ads.checker.checker;

import android.content.Context;

import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The debug checker's package checks; here, whether an assets file is bundled.
 */
public class PackageChecker {

    public final Collection<CheckListener> mCheckListeners = new CopyOnWriteArrayList<>();

    public static boolean isAssetsFileExist(Context context, String fileName) {
        // Opening the file is the test. Any exception, a missing file included, gives false. The
        // stream is closed at once, since only its existence matters.
        try {
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
