package com.xy.sdk;

import java.util.HashMap;

import unnamed.AdConfig;
import unnamed.AdRequester;

public class DataMapF extends HashMap<String, Object> {
    final AdConfig config;

    public DataMapF(AdConfig config) {
        // Stores the config and copies its value under AdRequester.KEY.
        this.config = config;
        this.put(AdRequester.KEY, config.value);
    }
}
