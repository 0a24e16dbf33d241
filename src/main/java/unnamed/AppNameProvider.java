package unnamed;

import android.content.Context;

/**
 * The host app's label, as the networks' SDKs are told it.
 */
public class AppNameProvider {

    public static String getAppName(Context context) {
        // loadLabel gives the localized label, or the package name when the app sets none.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
