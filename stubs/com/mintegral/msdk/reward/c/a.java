// Stand-in for the Mintegral ad SDK's internal reward reports (com.mintegral.msdk.reward.c.a): logged, as there is no report server.
package com.mintegral.msdk.reward.c;

import android.content.Context;

import com.mintegral.msdk.base.utils.g;

public class a {
    public static void c(Context context, String message, String unitId, boolean isVideo, String placementId) {
        g.a("RewardReport", message + " unit=" + unitId + " placement=" + placementId + " video=" + isVideo);
    }
}
