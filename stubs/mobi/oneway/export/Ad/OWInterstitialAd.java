// Stand-in for the Oneway ad SDK's interstitial video (mobi.oneway.export.Ad.OWInterstitialAd): ready once set up; a plain view over the activity, played to the end when closed.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.StandInAdView;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAd {
    private static OWInterstitialAdListener listener;
    private static boolean ready;

    public static void init(Activity activity, OWInterstitialAdListener adListener) {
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
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onAdShow(tag));
    }
}
