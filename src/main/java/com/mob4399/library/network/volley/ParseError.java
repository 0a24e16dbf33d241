package com.mob4399.library.network.volley;

import com.android.volley.NetworkResponse;

/**
 * AdUnion's name for the served Volley's parse error.
 */
public class ParseError extends com.android.volley.ParseError {

    public ParseError(NetworkResponse response) {
        super(response);
    }

    /**
     * Wraps the exception that made parsing fail.
     */
    public ParseError(Throwable cause) {
        super(cause);
    }
}
