/*
 * Holds the SDK's process-wide state (application context, OAID, API base URL and a one-shot init
 * flag) and the entry points a host app calls. init stores the context before it installs the
 * crash handler and starts the downloader receivers, location updates and the two init classes, so
 * anything they reach through getAppContext sees it. getMissingPermissions and requestPermissions
 * read that stored context, so init has to run before either of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSdk {
    public static final String VERSION = "2.2.0";
    /**
     * Computed once at class load by StringUtil2.decode; setApiUrl replaces apiUrl but never
     * changes this default.
     */
    final static String decodedValue = StringUtil2.decode("aHR0cHM6Ly9hcGkubW9icnRiLmNvbQ==");
    /** Base URL of the XY server; the hidden default stays encoded, setApiUrl points it elsewhere. */
    static volatile String apiUrl = decodedValue;
    static private Context appContext;
    static private String oaid = "";
    /**
     * Lets the body of init run at most once per process; of two concurrent first calls, only one
     * gets past compareAndSet.
     */
    static private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Checked in this order, so any missing ones are listed and requested in the same order.
     */
    static private final String[] requiredPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES"
    };

    static ArrayList<String> getMissingPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<>();

        for (int i = 0; i < requiredPermissions.length; i++) {
            // Checks this process's own pid and uid through the stored context, so the stored
            // context must already be set; each denied entry is appended in array order.
            if (appContext.checkPermission(requiredPermissions[i], Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                missingPermissions.add(requiredPermissions[i]);
        }

        return missingPermissions;
    }

    static Context getAppContext() {
        return appContext;
    }

    static String getOaid() {
        return oaid;
    }

    public static void init(Context context) {
        if (context == null) return;
        // A null context returns before the flag is touched, so a later non-null call can still
        // initialize; a repeat call returns without registering anything twice.
        if (!initialized.compareAndSet(false, true)) return;

        // Set before the setup calls below so they run with the context already in place.
        appContext = context;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        XyApkDownloader.registerReceivers();

        SdkModules.startLocationUpdates();

        ComponentInit.init();
        ServiceInit.init();

        Logger.d("InitProvider", "init");
    }

    public static void requestPermissions(Activity activity) {
        // Runtime permission requests only exist from API 23 (M); on older versions permissions
        // are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        ArrayList<String> missingPermissions = getMissingPermissions();
        // An empty list skips the request entirely; request code 1 is what the activity's result
        // callback receives.
        if (missingPermissions.size() > 0) {
            String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            activity.requestPermissions(permissions, 1);
        }
    }

    /**
     * apiUrl is volatile, so the new value is seen by other threads at once; the string is stored
     * as given.
     */
    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    /**
     * Stored as given and returned by getOaid; it stays the empty string until this is called.
     */
    public static void setOAID(String OAID) {
        oaid = OAID;
    }
}
