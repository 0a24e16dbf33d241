package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs AdUnion's callbacks to the host on the main thread.
 */
public class MainThreadPoster {

    public static void post(Runnable runnable) {
        // The runnable is always queued, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
