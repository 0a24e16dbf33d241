// Stand-in for the Mintegral ad SDK's constants (com.mintegral.msdk.MIntegralConstans).
package com.mintegral.msdk;

public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
    public static final boolean DEBUG = false;
}
