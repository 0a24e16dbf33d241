/*
 * A checked exception that carries an int code. getLocalizedMessage puts the code first, so code 7
 * with "timeout" reads "7:timeout".
 */
package com.xy.sdk;

public class SdkException extends Exception {
    private int errorCode;

    public SdkException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    @Override
    public String getLocalizedMessage() {
        return this.errorCode + ":" + super.getMessage();
    }
}
