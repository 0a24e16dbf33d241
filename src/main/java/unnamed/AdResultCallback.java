/*
 * Reports a request's outcome: either the response text, or a failure code with its message.
 */
package unnamed;

public interface AdResultCallback {
    void onSuccess(String response);

    void onFail(int responseCode, String errorMessage);
}
