package cn.m4399.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on; only Wi-Fi may be used without asking.
 */
public final class NetworkState {
    private NetworkState() {
    }

    /** The type of the active connected network (ConnectivityManager.TYPE_*), or -1 without one. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * True only on a connected Wi-Fi network; mobile data, Ethernet and no network all give false.
     */
    public static boolean canUseNetwork() {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
