// Stand-in for the Mintegral ad SDK's rewarded video (com.mintegral.msdk.out.MTGRewardVideoHandler): a plain view over the activity, watched in full when closed.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandInAdView;

/**
 * load marks the handler ready for a non-empty unit id; show needs ready and an Activity context,
 * shows a plain view, and on close reports completion, then a full view with the given reward id
 * and amount 1.
 */
public class MTGRewardVideoHandler {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this(context, null, unitId);
    }

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAdView.onMain(() -> {
            ready = !TextUtils.isEmpty(unitId);
            if (!ready) {
                listener.onVideoLoadFail("unit id is empty");
            } else if (placementId == null) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public void show(String rewardId) {
        if (!ready || !(context instanceof Activity)) {
            StandInAdView.onMain(() -> listener.onShowFail("not ready"));
            return;
        }
        ready = false;
        new StandInAdView(context, "Mintegral video")
                .onClick(() -> {
                    if (placementId == null) {
                        listener.onVideoAdClicked(unitId);
                    } else {
                        listener.onVideoAdClicked(placementId, unitId);
                    }
                })
                .onClose(() -> {
                    if (placementId == null) {
                        listener.onVideoComplete(unitId);
                    } else {
                        listener.onVideoComplete(placementId, unitId);
                    }
                    listener.onAdClose(true, rewardId, 1f);
                })
                .showOver((Activity) context);
        StandInAdView.onMain(() -> listener.onAdShow());
    }
}
