package unnamed;

import android.content.Context;

/**
 * Process-wide static settings. Config and stat requests read them at call time.
 */
public class AppConfig {
    private static Context appContext;
    private static String appId;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getPackageName() {
        // Returns an empty string until setContext is called.
        return appContext == null ? "" : appContext.getPackageName();
    }

    /**
     * set the application id that used to initialize the sdk
     *
     * @param id application id
     */
    public static void setAppId(String id) {
        appId = id;
    }

    /**
     * Get the application id that the sdk is initialized with
     *
     * @return application id
     */
    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        // Sent with both the config request and every stat report.
        return "1.2.7";
    }

}
