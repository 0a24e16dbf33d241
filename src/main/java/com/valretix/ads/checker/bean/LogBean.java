package com.valretix.ads.checker.bean;

/**
 * One line of the checker's log: what happened, and the time it was shown at.
 */
public class LogBean {

    private final String message;
    /**
     * The time is empty until setTime is called, so toString then starts with the two spaces.
     */
    private String time = "";

    public LogBean(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return time + "  " + message;
    }
}
