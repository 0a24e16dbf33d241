package com.norneVio;

import org.json.JSONObject;

/**
 * One request of the game for an ad position: its id, the position's config (type, network code,
 * values such as x, y, width and height) and its status, which the agents set and the ad manager
 * reports to the game.
 */
public class ADParam {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAIL = 3;
    public static final int STATUS_OPEN_SUCCESS = 4;
    public static final int STATUS_OPEN_FAIL = 5;
    public static final int STATUS_CLOSED = 6;

    private final int id;
    private final String positionName;
    private final JSONObject config;
    /**
     * Every request starts as loading. The setters check no transitions, so any status can follow
     * any other.
     */
    private int status = STATUS_LOADING;
    /**
     * Package-private and set by ADManager: true means show the ad as soon as it loads.
     */
    boolean openWhenLoaded;

    ADParam(int id, String positionName, JSONObject config) {
        this.id = id;
        this.positionName = positionName;
        this.config = config;
    }

    public int getId() {
        return id;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getType() {
        return config.optString("type");
    }

    public String getCode() {
        return config.optString("code");
    }

    /** A value of the position's config, or null. */
    public String getValue(String key) {
        // An absent key gives null; a present non-string value comes back in its string form.
        return config.has(key) ? config.optString(key) : null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        setStatus(STATUS_LOAD_SUCCESS, "loaded");
    }

    public void setStatusLoadFail() {
        setStatus(STATUS_LOAD_FAIL, "loadFailed");
    }

    public void openSuccess() {
        setStatus(STATUS_OPEN_SUCCESS, "opened");
    }

    public void openFail() {
        setStatus(STATUS_OPEN_FAIL, "openFailed");
    }

    public void onClicked() {
        // A click is reported as an event but leaves the status unchanged.
        ADManager.getInstance().onStatusChanged(this, "clicked");
    }

    public void setStatusClosed() {
        setStatus(STATUS_CLOSED, "closed");
    }

    private void setStatus(int status, String event) {
        // The status is set before the manager hears, so the listener and the auto-open check both
        // see the new value.
        this.status = status;
        ADManager.getInstance().onStatusChanged(this, event);
    }

    @Override
    public String toString() {
        return "ADParam{id=" + id + ", position=" + positionName + ", code=" + getCode() + ", status=" + status + "}";
    }
}
