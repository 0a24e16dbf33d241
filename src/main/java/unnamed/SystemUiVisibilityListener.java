/*
 * Reapplies the fullscreen flags after the system shows its UI again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ViewGroup group;
    final Runnable hideRunnable;

    SystemUiVisibilityListener(FullscreenVideoHelper videoViewHelper, ViewGroup group, Runnable hideRunnable) {
        this.group = group;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the lowest flag bit is cleared the flags are reset and the hide runnable is posted
        // one second later, so the system bars stay visible briefly before hiding again.
        if ((visibility & 1) == 0) {
            group.setSystemUiVisibility(0);
            group.postDelayed(hideRunnable, 1000L);
        }
    }
}
