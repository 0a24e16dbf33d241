package unnamed;

/**
 * A task whose failure is logged instead of ending the pool thread.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        // Throwable is caught, errors included, so nothing reaches the thread. run is final, so
        // subclasses override safeRun.
        try {
            safeRun();
        } catch (Throwable e) {
            EnvLogUtil.i("SafeRunnable", "task failed: " + e);
        }
    }

    public abstract void safeRun();
}
