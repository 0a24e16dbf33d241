/*
 * Posted to the UI thread by AdxNativeAd.notifyError, it delivers the error code and message to
 * the interaction listener if one is set when it runs.
 */
package unnamed;

class ErrorNotifier implements Runnable {

    final AdxNativeAd owner;
    final int code;
    final String message;

    ErrorNotifier(AdxNativeAd owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdError(code, message);
        }
    }

}
