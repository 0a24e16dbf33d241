/*
 * Runnable that applies a fixed set of system UI visibility flags to one view group; the helper
 * argument is not kept.
 */
package unnamed;

import android.view.ViewGroup;

class HideSystemUiRunnable implements Runnable {
    final ViewGroup group;

    HideSystemUiRunnable(FullscreenVideoHelper videoViewHelper, ViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.setSystemUiVisibility(5639);
    }
}
