// Stand-in for the Sigmob ad SDK's error (com.sigmob.windad.WindAdError).
package com.sigmob.windad;

public class WindAdError {
    /** A request without a placement id. */
    public static final WindAdError NO_PLACEMENT = new WindAdError(600100, "placement id is empty");

    private final int code;
    private final String message;

    private WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
