/*
 * Reads and writes strings in the private SharedPreferences file "ad_uuid", opening it again on
 * each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static final String ACCONFIG = "ad_uuid";

    /**
     * Returns def when the key is absent; DeviceIdentifier uses that default as its missing
     * marker.
     */
    public static String getString2(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(ACCONFIG, Context.MODE_PRIVATE);
        String result = sp.getString(key, def);
        return result;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(ACCONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported to the caller.
        editor.putString(key, value);
        editor.apply();

    }
}
