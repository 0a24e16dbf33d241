package com.valretix.core.helper;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs inline, keeping its order with the caller's own work;
        // from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
