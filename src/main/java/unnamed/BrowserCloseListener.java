/*
 * Close-button handler for the in-app browser built by BrowserOpener. It removes the browser's
 * container from the parent, sends a local "action_jump_change" broadcast, and then tells the jump
 * listener, if one is set, that the browser closed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class BrowserCloseListener implements View.OnClickListener {

    final BrowserOpener opener;

    BrowserCloseListener(BrowserOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(View v) {
        opener.parentGroup.removeView(opener.container);
        LocalBroadcastManager.getInstance(opener.context).sendBroadcast(new Intent("action_jump_change"));
        if (opener.listener != null) {
            opener.listener.onBrowserClose();
        }
    }

}
