// Stands in for the GDT SDK (com.qq.e): a reward video, a still plain view in a full-screen dialog that counts as played once shown.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.util.StandInAd;

/**
 * Makes the ad locally without any network request, so onVideoCached follows onADLoad at once; a
 * new load makes a shown ad showable again.
 */
public class RewardVideoAD {
    private final Activity activity;
    private final boolean appIdGiven;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this(activity, false, null, posId, listener);
    }

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this(activity, true, appId, posId, listener);
    }

    private RewardVideoAD(Activity activity, boolean appIdGiven, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.appIdGiven = appIdGiven;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        String missing = StandInAd.missingId(appIdGiven, appId, posId);
        StandInAd.onMain(() -> {
            if (missing != null) {
                listener.onError(StandInAd.idError(missing));
                return;
            }
            loaded = true;
            shown = false;
            // Only reported by getExpireTimestamp; showAD never checks it.
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        // closing the ad is watching it to the end
        StandInAd.showInDialog(activity, "GDT reward video", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** In SystemClock.elapsedRealtime() time; 0 before a load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
