package unnamed;

import com.mob4399.library.network.volley.VolleyError;

/**
 * What an AdUnion request hands its result to: the body, or the error (in AdUnion's error type).
 */
public abstract class ResponseCallback<T> implements Response.Listener<T>, Response.ErrorListener {

    public abstract void onError(VolleyError error);

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Volley's error is wrapped with its message and kept as the cause.
        onError(new VolleyError(error.getMessage(), error));
    }
}
