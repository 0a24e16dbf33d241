package com.norneVio;

/**
 * An ad agent's account from the shell's ad config: the app id (and key) at its ad network.
 */
public class ADSourceParam {
    private final String appId;
    private final String appKey;

    /**
     * Filled from the config entry's appid and appkey; either may be absent there.
     */
    public ADSourceParam(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
