// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.KsAdSDK).
package com.kwad.sdk;

import com.kwad.sdk.export.i.IAdRequestManager;

public class KsAdSDK {
    private static final IAdRequestManager MANAGER = new IAdRequestManager();

    public static IAdRequestManager getAdManager() {
        return MANAGER;
    }
}
