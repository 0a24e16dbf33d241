// Stand-in for the Sigmob ad SDK's splash (com.sigmob.windad.Splash.WindSplashAD): shows a plain splash in the container once made.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.StandInAdView;
import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request, WindSplashADListener listener) {
        if (TextUtils.isEmpty(request.placementId)) {
            StandInAdView.onMain(() -> listener.onSplashAdFailToPresent(WindAdError.NO_PLACEMENT, request.placementId));
            return;
        }
        // Any non-empty placement id shows at once here; the Sigmob SDK fetches the splash from
        // its server first.
        container.addView(new StandInAdView(activity, "Sigmob splash")
                        .onClick(listener::onSplashAdClicked)
                        .onClose(listener::onSplashClosed),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdView.onMain(listener::onSplashAdSuccessPresentScreen);
    }
}
