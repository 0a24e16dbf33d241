package unnamed;

import android.util.Log;

/**
 * Log helper of the env-config and app-list utils: both forms write an info line.
 */
public class EnvLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Same output as i; either name may be used.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
