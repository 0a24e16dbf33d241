/*
 * Click handler for the built-in browser's close button: it finishes the activity, then sends a
 * local broadcast with action action_jump_change so in-process receivers registered for that
 * action learn the browser was closed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valretix.adx.comm.app.BrowserActivity;

/**
 * 内置浏览器的关闭点击事件
 */
public class BrowserCloseClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    public BrowserCloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Intent browserIntent = new Intent("action_jump_change");
        LocalBroadcastManager.getInstance(activity.getContext()).sendBroadcast(browserIntent);
    }
}
