/*
 * Close click handler that logs and then always notifies the interstitial native activity of the
 * close, without checking the web view or any flag.
 */
package unnamed;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.interstitialnative.InterstitialNativeActivity;

public class NativeActivityCloseListener implements View.OnClickListener{
    final InterstitialNativeActivity activity;

    public NativeActivityCloseListener(InterstitialNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.d(InterstitialNativeActivity.TAG, "onClose");
        activity.notifyAdClosed();
    }
}
