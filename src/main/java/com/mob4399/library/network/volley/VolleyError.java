package com.mob4399.library.network.volley;

/**
 * AdUnion's name for the served Volley's error.
 */
public class VolleyError extends com.android.volley.VolleyError {

    /**
     * Passes both message and cause on to Volley's error type.
     */
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
