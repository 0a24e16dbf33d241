/*
 * Posted to the UI thread by ConfigLoadListener.onError, it passes the failure code and message to
 * the implementation's outward listener.
 */
package unnamed;

class AdLoadFailedNotifier implements Runnable {

    final int code;
    final String message;
    final ConfigLoadListener owner;

    AdLoadFailedNotifier(ConfigLoadListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built, so a null listener at
        // that moment drops the callback.
        if (owner.adImpl.mOutwardAdListener != null) {
            owner.adImpl.mOutwardAdListener.onAdLoadFailed(code, message);
        }
    }

}
