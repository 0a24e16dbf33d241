/*
 * Builds and shows the agreement dialog and returns it, so the caller can dismiss it; each of its
 * two buttons forwards to one callback method.
 */
package com.libExtention;

import android.app.Activity;
import android.app.AlertDialog;

import com.libVigame.R;

/**
 * The user agreement and privacy policy dialog shown before the game starts.
 */
public class ProtocolDialog {

    public static AlertDialog show(Activity activity, final ProtocolCallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.vigame_protocol_title)
                .setMessage(R.string.vigame_protocol_message)
                .setCancelable(false)
                .setPositiveButton(R.string.vigame_protocol_agree, (d, which) -> callBack.onUserAgree())
                .setNegativeButton(R.string.vigame_protocol_decline, (d, which) -> callBack.onUserDecline())
                .create();
        dialog.show();
        return dialog;
    }
}
