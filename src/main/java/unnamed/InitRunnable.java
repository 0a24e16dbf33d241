/*
 * Resets the owner's envMode to 0, logs it and loads the config file. Any Throwable is printed and
 * swallowed, and the finally block still calls initialized, so the callback fires even when
 * loading fails.
 */
package unnamed;

class InitRunnable extends SafeRunnable {

    final EnvConfig owner;
    final InitListener callback;

    InitRunnable(EnvConfig owner, InitListener initListener) {
        this.owner = owner;
        this.callback = initListener;
    }

    @Override
    public void safeRun() {
        try {
            owner.envMode = 0;
            EnvLogUtil.info("d5g-MsEnvClient", "init: " + owner.envMode);
            owner.loadConfigFile();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.initialized();
            }
        }
    }

}
