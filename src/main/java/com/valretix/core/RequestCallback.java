/*
 * Hears a request's end: onComplete with any results, or onError with code and message.
 */
package com.valretix.core;

public interface RequestCallback {

    void onComplete(Object... result);

    void onError(int code, String message);
}
