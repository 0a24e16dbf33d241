/*
 * Runnable that gives the loaded ad view to the dispatcher's listener when run, and does nothing
 * if no listener is set at that time.
 */
package unnamed;

import android.view.View;

class UnionNativeLoadedTask implements Runnable {

    final NativeAdCallbackDispatcher dispatcher;
    final View view;

    UnionNativeLoadedTask(final NativeAdCallbackDispatcher dispatcher, final View view) {
        this.dispatcher = dispatcher;
        this.view = view;
    }

    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onNativeAdLoaded(this.view);
        }
    }
}
