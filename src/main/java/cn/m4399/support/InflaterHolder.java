package cn.m4399.support;

import android.view.LayoutInflater;

/**
 * The layout inflater of the SDK's application context.
 */
public final class InflaterHolder {
    /**
     * Inflated views get the application's theme, not an activity's.
     */
    private InflaterHolder() {
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(AppContext.getContext());
    }
}
