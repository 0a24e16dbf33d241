package com.valretix.platform.core;

/** Log messages the adapters share. */
public class LogMsgConstants {

    /**
     * "appKey" gives "The parameter appKey is empty."
     */
    public static String getParameterEmptyLogger(String parameter) {
        return "The parameter " + parameter + " is empty.";
    }
}
