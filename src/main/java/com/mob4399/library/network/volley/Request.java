package com.mob4399.library.network.volley;

import unnamed.NetworkResponse;
import unnamed.Response;

/**
 * AdUnion's request type, handed on to the served Volley: subclasses parse into AdUnion's
 * Response from AdUnion's NetworkResponse, and Volley gets its own types back.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    /**
     * Subclasses implement this AdUnion-typed overload; Volley calls the final one below.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> parsed = parseNetworkResponse(new NetworkResponse(response.statusCode, response.data,
                response.headers, response.notModified, response.networkTimeMs));
        return parsed.isSuccess() ? com.android.volley.Response.success(parsed.result, parsed.cacheEntry)
                : com.android.volley.Response.<T>error(parsed.error);
    }
}
