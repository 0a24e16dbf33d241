/*
 * Collects device, build and network fields as plain strings for outgoing requests. Each getter
 * reads the value fresh from the platform, except the user agent, which is cached in a static
 * field after the first read. nonNull turns a null platform value into "", and the telephony,
 * connectivity and Wi-Fi getters catch any exception and return "", so callers can concatenate
 * results without null checks. Getters that ask a system service or setting need
 * AdSdk.getAppContext() to return a context; getModel, getMake, getBrand, getLanguage, getOs and
 * getOsVersion do not use it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.util.Locale;

/**
 * Device fields the XY SDK sends with its configuration, logging and ad requests. A field the
 * app has no permission for is sent empty.
 */
final class DeviceInfo {
    /**
     * Volatile so a value written by one thread is seen by the others; two threads racing on the
     * first call may both run the lookup, and the last write wins.
     */
    private static volatile String userAgent;

    static void init() {
        getUserAgent();
    }

    static String getUserAgent() {
        // Null means the value has not been read yet; an empty result is stored as "" and is not
        // looked up again.
        if (userAgent == null) {
            String agent;
            try {
                // If the web view lookup throws, the JVM http.agent property is used instead;
                // either source may give null, which is stored as "".
                agent = WebSettings.getDefaultUserAgent(AdSdk.getAppContext());
            } catch (Exception e) {
                agent = System.getProperty("http.agent");
            }
            userAgent = nonNull(agent);
        }
        return userAgent;
    }

    /**
     * There is no catch here; each caller wraps the call.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) AdSdk.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    static String getImei() {
        try {
            // Without the phone-state permission this call throws a SecurityException, and the
            // catch returns "".
            return nonNull(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    static String getImsi() {
        try {
            return nonNull(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    static String getPlmn() {
        try {
            return nonNull(telephony().getNetworkOperator());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("HardwareIds")
    static String getAndroidId() {
        // Unlike the telephony getters this has no catch, so an exception from the context or the
        // resolver reaches the caller.
        return nonNull(Settings.Secure.getString(AdSdk.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static String getModel() {
        return nonNull(Build.MODEL);
    }

    static String getMake() {
        return nonNull(Build.MANUFACTURER);
    }

    static String getBrand() {
        return nonNull(Build.BRAND);
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @SuppressWarnings("deprecation")
    static String getConnectionType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AdSdk.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Having no active network and having one that is not connected both give "none"; ""
            // only comes from an exception in the lookup.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any other transport, for example ethernet, gives "other".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? "cellular" : "other";
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "HardwareIds"})
    static String getMac() {
        try {
            WifiManager wifi = (WifiManager) AdSdk.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return nonNull(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    static String getOs() {
        return "android";
    }

    static String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    /**
     * Shared by most getters so that a missing value reads as "" rather than null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
