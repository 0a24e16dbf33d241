/*
 * A non-cancelable dialog that asks the user to confirm before continuing while the network is not
 * usable. showOrSkip skips the dialog and reports a positive result at once when the network is
 * usable. While it is showing, the dialog tracks the activity's pause and resume and listens for
 * connectivity broadcasts. When the activity is resumed and the network becomes usable, it
 * dismisses itself and reports a positive result. Confirm reports BUTTON_POSITIVE and cancel
 * reports BUTTON_NEUTRAL, and the watchers are released on dismiss or on detach.
 */
package cn.m4399.ad.control.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.m4399.ad.R;
import cn.m4399.support.InflaterHolder;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkState;
import cn.m4399.support.ResourceUtil;

public class NetworkConfirmDialog extends Dialog {
    final Activity activity;
    final DialogInterface.OnClickListener listener;
    /**
     * String resource ids in the order title, confirm, cancel; fewer than three throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    private final int[] texts;
    ActivityLifecycleWatcher.Callbacks lifecycleCallbacks;
    NetworkChangeReceiver receiver;
    /**
     * Starts true because the dialog is shown from a running activity; the lifecycle callbacks
     * then keep it current.
     */
    boolean resumed = true;

    private NetworkConfirmDialog(
            @NonNull Activity context, @NonNull int[] texts,
            DialogInterface.OnClickListener listener
    ) {
        super(context, R.style.m4399ad_Dialog_Alert);
        // Back and outside taps cannot close it, so it only ends through a button or through
        // auto-dismiss.
        setCancelable(false);
        this.activity = context;
        this.listener = listener;
        this.texts = texts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = InflaterHolder.getInflater().inflate(R.layout.m4399ad_dialog_network_confirm, null);
        // Title and buttons
        ((TextView) root.findViewById(R.id.m4399ad_id_alert_title)).setText(texts[0]);
        TextView confirm = root.findViewById(R.id.m4399ad_id_alert_sure);
        confirm.setText(texts[1]);
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first triggers the dismiss listener and releases the watchers
                        // before the caller's code runs.
                        dismiss();
                        listener.onClick(NetworkConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                });
        TextView cancel = root.findViewById(R.id.m4399ad_id_alert_cancel);
        cancel.setText(texts[2]);
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // Cancel reports BUTTON_NEUTRAL, not BUTTON_NEGATIVE.
                        listener.onClick(NetworkConfirmDialog.this, DialogInterface.BUTTON_NEUTRAL);
                    }
                });

        int w = ResourceUtil.getResources().getDimensionPixelOffset(R.dimen.m4399ad_video_dialog_width);
        setContentView(root, new FrameLayout.LayoutParams(w, WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // Registered only after super.show(), and removed on dismiss or when the window is
        // detached, so they live exactly while the dialog is showing.
        registerLifecycleCallbacks();
        registerReceiver2();
        // Replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(
                new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        releaseWatchers();
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWatchers();
    }

    /**
     * Called both on dismiss and on detach; nulling receiver makes the second call do nothing, and
     * the lifecycle callbacks are removed under the same check.
     */
    private void releaseWatchers() {
        if (receiver != null) {
            ActivityLifecycleWatcher.unregister(activity, lifecycleCallbacks);
            // Registered on the application context, so it must be unregistered from that same
            // context.
            activity.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void registerLifecycleCallbacks() {
        lifecycleCallbacks =
                new ActivityLifecycleWatcher.Callbacks() {
                    @Override
                    public void onActivityPaused(Activity activity) {
                        // While paused, broadcasts cannot dismiss the dialog; the check runs again
                        // on resume.
                        resumed = false;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = true;
                        Logger.e(
                                "******: network type: %s, activity onResumed: %s, dialog showing: %s",
                                NetworkState.getNetworkType(), resumed, isShowing());
                        // Covers the user turning the network on in another screen and coming
                        // back.
                        dismissIfConnected();
                    }
                };
        ActivityLifecycleWatcher.register(activity, lifecycleCallbacks);
    }

    /**
     * If the network may be used now, dismiss the dialog automatically.
     */
    final void dismissIfConnected() {
        // All three must hold: still showing, activity resumed, network usable. A second trigger
        // after dismissal fails the isShowing check, so the listener fires only once.
        if (isShowing() && resumed && NetworkState.canUseNetwork()) {
            dismiss();
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public static void showOrSkip(
            Activity activity, @NonNull int[] texts,
            DialogInterface.OnClickListener listener
    ) {
        // The listener gets a null dialog on this path, so it cannot rely on its dialog argument.
        if (NetworkState.canUseNetwork()) {
            // No confirmation needed, go on directly.
            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            new NetworkConfirmDialog(activity, texts, listener).show();
        }
    }

    private void registerReceiver2() {
        receiver = new NetworkChangeReceiver();
        // Every connectivity change broadcast triggers a re-check.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.getApplicationContext().registerReceiver(receiver, filter);
    }

    final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(
                    "+++++: network type: %s, activity onResumed: %s, dialog showing: %s",
                    NetworkState.getNetworkType(), resumed, isShowing());
            dismissIfConnected();
        }
    }
}
