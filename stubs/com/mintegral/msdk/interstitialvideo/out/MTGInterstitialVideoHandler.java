// Stand-in for the Mintegral ad SDK's interstitial video (com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler): a plain view over the activity, played to the end when closed.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandInAdView;

/**
 * load marks the handler ready when the unit id is non-empty and reports on the main thread; show
 * needs ready and an Activity context, then shows a plain view once and reports completion and a
 * full view on close.
 */
public class MTGInterstitialVideoHandler {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this(context, null, unitId);
    }

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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

    public void show() {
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
                    listener.onAdClose(true);
                })
                .showOver((Activity) context);
        StandInAdView.onMain(() -> listener.onAdShow());
    }
}
