/*
 * Caches the host app's label and version name from the package manager, and reports which
 * packages from a server-supplied list are installed. Values are read lazily through AdSdk's
 * application context and held in volatile statics. init only fills both caches early.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;

/**
 * The host app as the XY SDK reports it, and the bundles the server asked it to look for
 * (configuration "bundles_needed_to_check"); ad requests carry those that are installed.
 */
final class XyAppInfo {
    private static volatile String appName;
    private static volatile String appVersion;
    private static volatile JSONArray bundlesToCheck = new JSONArray();

    static void init() {
        getAppName();
        getAppVersion();
    }

    static String getAppName() {
        // The check is not locked, so two threads may both load the label; each stores the same
        // value.
        if (appName == null) {
            Context context = AdSdk.getAppContext();
            appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        return appName;
    }

    static String getBundleId() {
        return AdSdk.getAppContext().getPackageName();
    }

    static String getAppVersion() {
        if (appVersion == null) {
            try {
                Context context = AdSdk.getAppContext();
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // A null versionName, or a package that is not found, is cached as an empty
                // string, so the lookup is not retried.
                appVersion = name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = "";
            }
        }
        return appVersion;
    }

    static void setBundlesToCheck(JSONArray bundles) {
        bundlesToCheck = bundles;
    }

    static JSONArray getInstalledBundles() {
        JSONArray installed = new JSONArray();
        PackageManager pm = AdSdk.getAppContext().getPackageManager();
        // The field is read once, so a concurrent setBundlesToCheck cannot swap the array partway
        // through the loop.
        JSONArray bundles = bundlesToCheck;
        for (int i = 0; i < bundles.length(); i++) {
            String bundle = bundles.optString(i);
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that package is skipped. For example, a list of three packages with one
                // installed yields a one-element array.
                pm.getPackageInfo(bundle, 0);
                installed.put(bundle);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }
}
