package com.valretix.ads.checker.checker;

/**
 * Told of each result of the package checker: the server's response, or why the check failed.
 */
public interface CheckListener {

    void onResponse(String response);

    /**
     * This is called instead of onResponse, with why the check failed.
     */
    void onFailed(String message);
}
