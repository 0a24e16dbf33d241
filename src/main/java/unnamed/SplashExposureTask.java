package unnamed;

/**
 * Main-thread half of ValretixSplashCallback.onShow; reports exposure only when a listener exists.
 */
class SplashExposureTask implements Runnable {
    final ValretixSplashCallback parent;

    SplashExposureTask(ValretixSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(parent.listener)) {
            parent.listener.onSplashExposure();
            AdStatReporter.reportExposure(parent.position, "2");
        }
    }
}
