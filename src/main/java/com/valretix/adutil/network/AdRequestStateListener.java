/*
 * Receives the result of a config request for one ad type: either the parsed config as a map, or a
 * ValretixAdsError.
 */
package com.valretix.adutil.network;

import com.valretix.ValretixAdsError;

import java.util.Map;

public interface AdRequestStateListener {

    void onRequestSuccess(int adType, Map<String, Object> config);

    void onRequestFailed(int adType, ValretixAdsError error);
}
