/*
 * Runnable posted by AdEventDispatcher.dispatchCustomEvent that delivers one keyed event.
 */
package unnamed;

class CustomEventNotifier implements Runnable {
    final AdEventDispatcher dispatcher;
    final String key;
    final String value;

    CustomEventNotifier(AdEventDispatcher eventDispatcher, String eventId, String event) {
        this.dispatcher = eventDispatcher;
        this.key = eventId;
        this.value = event;
    }

    @Override
    public void run() {
        try {
            // The per-key listener wins; the global PairListener gets the key and value only when
            // no listener is registered for the key, and the event is dropped when neither exists.
            CustomListener listener = this.dispatcher.getCustomListener(this.key);
            if (listener != null) {
                listener.on(this.value);
            } else if (this.dispatcher.globalListener != null) {
                this.dispatcher.globalListener.on(this.key, this.value);
            }
        } catch (Throwable err) {
            Logger.w("CustomListener", err);
        }
    }
}
