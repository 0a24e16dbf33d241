/*
 * Puts the config's value field into the map under AdRequester.KEY when it is built.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.AdRequester;

public class DataMapF extends HashMap<String, Object> {
    final AdRequester config;

    public DataMapF(AdRequester config) {
        this.config = config;
        this.put(AdRequester.KEY, config.value);
    }
}
