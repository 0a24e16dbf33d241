package unnamed;

import android.util.DisplayMetrics;

/**
 * The screen as the XY SDK reports it and sizes its ads by.
 */
final class ScreenInfo {
    /**
     * Read again on every call rather than cached.
     */
    private static DisplayMetrics metrics() {
        return AdSdk.getAppContext().getResources().getDisplayMetrics();
    }

    static int getWidth() {
        return metrics().widthPixels;
    }

    static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Dpi and ratio go together: 480 dpi has a pixel ratio of 3.0 (480 / 160).
     */
    static int getDpi() {
        return metrics().densityDpi;
    }

    static float getPixelRatio() {
        return metrics().density;
    }
}
