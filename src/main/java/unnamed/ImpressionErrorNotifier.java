/*
 * Runnable that passes an impression error code and description, captured when posted, to the
 * dispatcher's AdListener at run time; anything the callback throws is logged instead of
 * propagating.
 */
package unnamed;

class  ImpressionErrorNotifier implements Runnable  {
    final AdEventDispatcher dispatcher;
    final int errorCode;
    final String description;

    ImpressionErrorNotifier(AdEventDispatcher eventDispatcher, int errorCode, String description) {
        this.dispatcher = eventDispatcher;
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionReceivedError(this.errorCode, this.description);
        } catch (Throwable err) {
            Logger.w("Listener.onImpressionReceivedError", err);
        }
    }
}
