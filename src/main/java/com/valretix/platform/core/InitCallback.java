package com.valretix.platform.core;

/** The outcome of a network SDK's init. */
public interface InitCallback {

    void success();

    /**
     * Carries the error that the SDK's init raised or reported.
     */
    void fail(Throwable error);
}
