/*
 * Info-level logging under tags prefixed "AdUnion_". Nothing is printed until setDebug(true), and
 * null or empty messages are always skipped. logInfo and logMessage behave identically.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class UnionLog {

    private static final String TAG_TITLE = "AdUnion_";

    /**
     * Static and unsynchronized, so every caller in the process shares this one switch.
     */
    private static boolean debug = false;


    public static void setDebug(boolean debug){
        UnionLog.debug = debug;
    }


    public static void logInfo(String tag,String msg){
        if (debug && !TextUtils.isEmpty(msg)) {
            Log.i(TAG_TITLE + tag ,msg );
        }
    }

    public static void logMessage(String tag,String msg){
        if (debug && !TextUtils.isEmpty(msg)) {
            Log.i(TAG_TITLE + tag ,msg);
        }
    }

}
