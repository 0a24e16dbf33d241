package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A single request/response exchange that can run synchronously or be queued with a callback.
 */
public interface Call extends Cloneable {
    /**
     * Returns the request of this call.
     */
    Request request();

    /**
     * Executes the call and returns its response.
     *
     * @throws IOException if the request could not be executed.
     */
    Response execute() throws IOException;

    /**
     * Schedules the call; its result is delivered to the given callback.
     */
    void enqueue(Callback2 responseCallback);

    /**
     * Cancels the call.
     */
    void cancel();

    /**
     * Returns true if this call has been either {@linkplain #execute() executed} or {@linkplain
     * #enqueue(Callback2) enqueued}.
     */
    boolean isExecuted();

    /**
     * Meaning is not documented here; implementations decide when a call counts as canceled.
     */
    boolean isCanceled();

    /**
     * Returns a new call for the same request, for use where this one may not run again.
     */
    Call clone();

    interface CallFactory {
        Call newCall(Request request);
    }
}
