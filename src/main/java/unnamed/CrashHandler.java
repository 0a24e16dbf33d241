package unnamed;

/**
 * Reports an uncaught exception to the XY logging service, then hands it to the handler that was
 * in place before AdSdk.init.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read when this handler is built, so it must be built before it is installed as the default.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.wtf("CrashHandler", throwable, null);
        // With no earlier handler, the exception ends here after it is logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
