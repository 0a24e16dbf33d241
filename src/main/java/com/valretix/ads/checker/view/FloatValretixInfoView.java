/*
 * A floating debug panel that stacks the log panel above the cache panel on a translucent black
 * background. The float window manager drives it through IFloatView. The first onShow adds it to
 * the WindowManager as a top-aligned overlay, and only with overlay permission. Later calls only
 * make it visible. onHide hides it, and onDismiss removes it from the window manager.
 */
package com.valretix.ads.checker.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valretix.ads.checker.view.info.CacheView;
import com.valretix.ads.checker.view.info.LogView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.PermissionChecker;

/**
 * The checker's floating info window: the config errors (log panel) and the platforms' cache events
 * (cache panel) the SDK reported, laid over the app in an overlay window.
 */
public class FloatValretixInfoView extends LinearLayout implements IFloatView {

    /**
     * Stamps entries as hours:minutes:seconds. SimpleDateFormat is not thread-safe, and
     * CheckPlugin formats with it inside runnables posted to the main thread.
     */
    public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public final LogView mLogView;
    public final CacheView mCacheView;
    private final WindowManager windowManager;

    public FloatValretixInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLogView = new LogView(context, "Config errors");
        mCacheView = new CacheView(context, "Cache");
        addView(mLogView);
        addView(mCacheView);
    }

    @Override
    public boolean isControlLifeBySelf() {
        return false;
    }

    @Override
    public void onShow() {
        // A null parent means the view has not been added to the window manager yet. Adding a view
        // twice throws, so later shows only change visibility.
        if (getParent() == null) {
            // Without the permission the method returns before setVisibility, so the panel stays
            // unattached and a later onShow tries again.
            if (!PermissionChecker.checkPermission(getContext())) {
                Log.e("ValretixAds_Checker", "No overlay permission, the checker window can't show.");
                return;
            }
            // Full width and as tall as its content, drawn over other windows. It is not focusable
            // and not touch-modal, so keys and touches outside the panel still reach the app
            // below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            windowManager.addView(this, params);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onHide() {
        setVisibility(GONE);
    }

    @Override
    public void onDismiss() {
        // Removes the view only when it is attached, because removing a view that was never added
        // would throw.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }
}
