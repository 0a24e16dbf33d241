/*
 * Wraps a call to com.xy.sdk.View.runPendingTask for one view so it can be passed on as a
 * Runnable.
 */
package unnamed;

public class ViewTask implements Runnable {
    final com.xy.sdk.View view;

    public ViewTask(com.xy.sdk.View view) {
        this.view = view;
    }

    @Override
    public void run() {
        com.xy.sdk.View.runPendingTask(this.view);
    }
}
