/*
 * Static checks: the network, read from the connectivity service of the SDK's application context;
 * whether an activity can still be used; screen orientation; and whether text is an md5 digest.
 * The network checks share activeNetwork, and checkNetwork also shows a short toast when no
 * network is available. isLandscape and isInvalid take their argument as given, with no null
 * check.
 */
package cn.m4399.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.m4399.ad.R;

/**
 * Checks on the network, activities and downloaded files.
 */
public final class NetworkUtil2 {
    private NetworkUtil2() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active; both callers then answer
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** Whether the network is there; tells the user when it is not. */
    public static boolean checkNetwork(Context context) {
        if (isNetworkAvailable()) {
            return true;
        }
        // The toast uses the caller's context, not the application context the network check
        // reads.
        Toast.makeText(context, R.string.m4399ad_error_no_network, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isActivityAlive(Activity activity) {
        // Checks null and finishing first, so a null activity is rejected before isDestroyed is
        // called.
        return isActivityAvailable(activity) && !activity.isDestroyed();
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the text is not an md5 digest (32 hex digits). */
    public static boolean isInvalid(String md5) {
        // Needs exactly 32 hex digits in either case, so an uppercase digest also passes; a null
        // argument throws here.
        return !md5.matches("[0-9a-fA-F]{32}");
    }
}
