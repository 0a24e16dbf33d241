package com.valretix.ads.api;

/** An error code with its message, as load and show failures report it. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Code 3 with message "timeout" prints as "3:timeout".
        return errorCode + ":" + errorMsg;
    }
}
