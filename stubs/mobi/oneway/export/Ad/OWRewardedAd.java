// Stand-in for the Oneway ad SDK's rewarded video (mobi.oneway.export.Ad.OWRewardedAd): ready once set up and again after each close; a plain view over the activity, watched in full when closed.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.StandInAdView;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {
    private static OWRewardedAdListener listener;
    private static boolean ready;

    public static void init(Activity activity, OWRewardedAdListener adListener) {
        listener = adListener;
        StandInAdView.onMain(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity, String tag) {
        if (!ready) {
            StandInAdView.onMain(() -> listener.onSdkError(OnewaySdkError.SHOW_ERROR, "not ready"));
            return;
        }
        ready = false;
        new StandInAdView(activity, "Oneway video")
                .onClick(() -> listener.onAdClick(tag))
                .onClose(() -> {
                    listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, "");
                    listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
                    // the SDK caches its next ad once one is closed
                    StandInAdView.onMain(() -> {
                        ready = true;
                        listener.onAdReady();
                    });
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onAdShow(tag));
    }
}
