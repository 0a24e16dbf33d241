// Stand-in for the Mintegral ad SDK's interstitial (com.mintegral.msdk.out.MTGInterstitialHandler): a plain full-screen view over the activity it was made with.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandInAdView;

import java.util.Map;

/**
 * preload sets ready from the unit_id property; show needs ready and an Activity context, shows
 * one plain view, and reports clicks and closing.
 */
public class MTGInterstitialHandler {
    private final Context context;
    private final Map<String, Object> properties;
    private InterstitialListener listener;
    private boolean ready;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        this.context = context;
        this.properties = properties;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /** Loads the ad of the "unit_id" property. */
    public void preload() {
        StandInAdView.onMain(() -> {
            ready = !TextUtils.isEmpty((String) properties.get("unit_id"));
            if (ready) {
                listener.onInterstitialLoadSuccess();
            } else {
                listener.onInterstitialLoadFail("unit id is empty");
            }
        });
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            StandInAdView.onMain(() -> listener.onInterstitialShowFail("not ready"));
            return;
        }
        ready = false;
        new StandInAdView(context, "Mintegral interstitial")
                .onClick(() -> listener.onInterstitialAdClick())
                .onClose(() -> listener.onInterstitialClosed())
                .showOver((Activity) context);
        StandInAdView.onMain(() -> listener.onInterstitialShowSuccess());
    }
}
