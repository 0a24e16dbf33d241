/*
 * Main-thread half of ValretixSplashCallback.onClick: forwards the click and reports a click stat,
 * only when a listener exists.
 */
package unnamed;

class SplashClickTask implements Runnable {
    final ValretixSplashCallback parent;

    SplashClickTask(ValretixSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(parent.listener)) {
            parent.listener.onSplashClicked();
            AdStatReporter.reportClick(parent.position, "2");
        }
    }
}
