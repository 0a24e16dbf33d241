/*
 * Sends an ADX ad click to its target, chosen by the jump type in the ad's basic info. Type 2
 * shows a confirm dialog on the UI thread, and which buttons it has depends on whether the network
 * is Wi‑Fi. Type 3, or any type when the context is not an Activity, registers a one-shot local
 * receiver and then starts BrowserActivity with the target URL. Any other type with an Activity
 * context passes a new RelativeLayout and the activity's content root to BrowserOpener on the UI
 * thread.
 */
package com.valretix.adx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.comm.app.BrowserActivity;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.helper.MainThreadScheduler;

import unnamed.ApkDownloadConfirmListener;
import unnamed.ApkDownloadStartListener;
import unnamed.BrowserOpener;
import unnamed.CancelDialogListener;
import unnamed.DismissDialogListener;

/**
 * Takes a click on an ADX ad to its target (the ad's jump type): 2 an APK, downloaded by
 * ApkDownloadService once the user agrees; 3 the landing page in BrowserActivity; any other a
 * web page in the in-app browser laid over the activity (BrowserActivity when the context is no
 * activity). The browser's close is broadcast locally as "action_jump_change" and told to the
 * JumpListener.
 */
public class JumpHelper {

    /**
     * Each jump that opens BrowserActivity registers its own receiver for this action. That
     * receiver removes itself on the first broadcast it gets.
     */
    public static final String ACTION_JUMP_CHANGE = "action_jump_change";

    private static final JumpHelper INSTANCE = new JumpHelper();

    public static JumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(final Context context, final AdData adData, String blockId, final JumpListener listener) {
        // A null adData and an adData whose findAdData returns null both end in the log-and-return
        // below.
        final AdData.AdInfo adInfo = adData == null ? null : adData.findAdData();
        if (context == null || adInfo == null) {
            LogUtil.w("ValretixAds_JumpHelper", "No ad to jump to for " + blockId);
            return;
        }
        // Type 2 is checked first, so an APK ad never opens a browser, even from an Activity.
        int jumpType = adInfo.getBasicInfo().getJumpType();
        if (jumpType == 2) {
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    askDownload(context, adData);
                }
            });
        } else if (jumpType != 3 && context instanceof Activity) {
            // android.R.id.content is the activity's content root, the parent the overlay browser
            // is placed in.
            ViewGroup parent = ((Activity) context).findViewById(android.R.id.content);
            MainThreadScheduler.runOnUiThread(new BrowserOpener(this, new RelativeLayout(context), parent, context,
                    adInfo, listener));
        } else {
            // The receiver is registered before the activity starts, so a close broadcast sent
            // after that start is not missed.
            LocalBroadcastManager.getInstance(context).registerReceiver(new BrowserCloseReceiver(listener),
                    new IntentFilter(ACTION_JUMP_CHANGE));
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(BrowserActivity.EXTRA_URL, adInfo.getBasicInfo().getTargetUrl());
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Asks before downloading the app; on a mobile network it says so. */
    private void askDownload(Context context, AdData adData) {
        // Unwraps ContextWrappers until an Activity or a non-wrapper is reached. For example, a
        // ContextThemeWrapper around an Activity takes one step. This only decides whether to go
        // on; the dialog below is still built on the original context.
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            LogUtil.w("ValretixAds_JumpHelper", "No activity to ask about the download from");
            return;
        }
        // findAdData is known to be non-null here, because jump returned early otherwise.
        AdData.BasicInfo info = adData.findAdData().getBasicInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(info.getAdName());
        // Only Wi‑Fi gets the plain question. Any other network type gets the mobile-network
        // warning and the other pair of button listeners.
        if (NetworkUtil.getNetworkType(context) == NetworkUtil.NetworkType.NETWORK_WIFI) {
            builder.setMessage("是否下载该应用？")
                    .setPositiveButton("下载", new ApkDownloadConfirmListener(this, context, adData))
                    .setNegativeButton("取消", new CancelDialogListener(this));
        } else {
            builder.setMessage("当前为移动网络，是否下载该应用？")
                    .setPositiveButton("下载", new ApkDownloadStartListener(this, context, adData))
                    .setNegativeButton("取消", new DismissDialogListener(this));
        }
        builder.show();
    }

    /** Tells the listener once the BrowserActivity a jump opened is closed. */
    private static class BrowserCloseReceiver extends BroadcastReceiver {
        private final JumpListener listener;

        BrowserCloseReceiver(JumpListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before telling the listener, so each receiver fires at most once, for
            // the one jump it was made for.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if (listener != null) {
                listener.onBrowserClose();
            }
        }
    }
}
