/*
 * Reads strings, colors and the Resources object from the SDK's application context, so callers
 * need no Context of their own; getColor goes through getResources.
 */
package cn.m4399.support;

import android.content.res.Resources;

/**
 * Resources of the SDK's application context.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    public static String getString(int id) {
        return AppContext.getContext().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }
}
