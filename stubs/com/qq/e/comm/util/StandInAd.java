// Stands in for the GDT SDK (com.qq.e): the plain ad every stand-in load gives, and the main-thread poster.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A solid blue view with a word on it. It reports being shown once it is on a window, a click when
 * it is clicked, and a close when its "×" control is clicked.
 */
public class StandInAd extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Runnable onShow;
    private Runnable onClick;
    private boolean shown;

    public StandInAd(Context context, String word) {
        super(context);
        TextView face = new TextView(context);
        face.setText(word);
        face.setTextColor(Color.WHITE);
        face.setBackgroundColor(Color.rgb(30, 111, 217));
        face.setGravity(Gravity.CENTER);
        addView(face, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
    }

    /** Sets what showing and clicking report; a non-null onClose adds the "×" control. */
    public void wire(Runnable onShow, Runnable onClick, Runnable onClose) {
        this.onShow = onShow;
        this.onClick = onClick;
        if (onClose != null) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> onClose.run());
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (isAttachedToWindow()) {
            reportShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (!shown && onShow != null) {
            shown = true;
            onMain(onShow);
        }
    }

    /** Shows a full-screen ad in a dialog; its "×" control dismisses the dialog, which reports onClosed. */
    public static Dialog showInDialog(Activity activity, String word, Runnable onShow, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        StandInAd ad = new StandInAd(activity, word);
        ad.wire(onShow, onClick, dialog::dismiss);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    public static void onMain(Runnable r) {
        MAIN.post(r);
    }

    public static void onMainDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    /**
     * The name of the first empty id, or null when the ids are present. Loaders built without an app
     * id (appIdGiven false) take it from the app's own GDT init and need only the placement id.
     */
    public static String missingId(boolean appIdGiven, String appId, String posId) {
        if (appIdGiven && (appId == null || appId.isEmpty())) {
            return "appId";
        }
        return posId == null || posId.isEmpty() ? "posId" : null;
    }

    /** Where the ad images are; by default a host that never resolves. */
    private static String imageBase = "https://gdt.invalid/";

    /** Points the ad images at another place, a URL ending in "/" (the stand-in server in a run). */
    public static void setImageBase(String base) {
        imageBase = base;
    }

    /** The stand-in's ad images: named after the placement, under the image base. */
    public static String imageUrl(String posId, String name) {
        return imageBase + posId + "/" + name + ".png";
    }

    public static AdError idError(String missing) {
        return new AdError(4001, missing + " is empty");
    }
}
