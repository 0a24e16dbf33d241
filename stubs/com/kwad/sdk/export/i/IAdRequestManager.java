// Stand-in for the Kuaishou ad SDK's ad loader (com.kwad.sdk.export.i.IAdRequestManager): a position id gives plain ads, none gives onError.
package com.kwad.sdk.export.i;

import com.kwad.sdk.StandInAdView;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;

public class IAdRequestManager {
    private static final int NO_POSITION = 40003;

    /**
     * Here each load is answered on the main thread from the position id alone, while the real SDK
     * requests ads from Kuaishou's servers.
     */
    public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
        StandInAdView.onMain(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_POSITION, "posId is empty");
            } else {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new KsFullScreenVideoAd());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
        StandInAdView.onMain(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_POSITION, "posId is empty");
            } else {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    /** Gives adNum ads, numbered from 1. */
    public void loadNativeAd(AdScene scene, NativeAdListener listener) {
        StandInAdView.onMain(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_POSITION, "posId is empty");
            } else {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 1; i <= scene.adNum; i++) {
                    ads.add(new KsNativeAd(i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
