/*
 * Rewarded video ad wrapper around VideoAdStrategy. load registers a new VideoListener with the
 * strategy for the block id. show plays the ad without passing a listener, so display, click,
 * dismissal and playback errors arrive through the listener from the last load. Each event becomes
 * a task posted through MainThreadScheduler. As with interstitials, alreadyCallLoad is set by load
 * and cleared by show.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixVideoAd;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.VideoAdStrategy;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.base.BaseAd;

import unnamed.VideoPlayNotLoadedNotifier;
import unnamed.VideoInitFailNotifier;
import unnamed.VideoParamErrorNotifier;
import unnamed.VideoLoadedNotifier;
import unnamed.VideoLoadFailNotifier;
import unnamed.VideoStartNotifier;
import unnamed.VideoClickNotifier;
import unnamed.VideoRewardNotifier;
import unnamed.VideoPlayFailNotifier;

public class MGVideoAdImpl extends BaseAd<MGVideoAd.VideoCallback> implements MGVideoAd {


    public MGVideoAdImpl(Activity activity, String mediaBlockId, MGVideoAd.VideoCallback adCallback) {
        super(activity, mediaBlockId, adCallback);
    }

    @Override
    public void show() {
        if (!alreadyCallLoad) {
            MainThreadScheduler.post(new VideoPlayNotLoadedNotifier(this));
            return;
        } else {
            // Consuming the flag makes each show require its own preceding load; a repeated show
            // posts the not-loaded task.
            alreadyCallLoad = false;
        }
        VideoAdStrategy.get().show(mActivity.get(), mMediaBlockId);
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new VideoInitFailNotifier(this));
            return;
        }
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            // Every load registers a fresh listener, so the listener from the most recent load is
            // the one handed to the strategy.
            VideoAdStrategy.get().init(mActivity.get(), mMediaBlockId, new VideoListener());
        } else {
            MainThreadScheduler.post(new VideoParamErrorNotifier(MGVideoAdImpl.this));
        }

    }

    @Override
    public boolean isValid() {
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
        // Readiness comes from the strategy only after load has been called since the last show.
        return VideoAdStrategy.get().isReady(mMediaBlockId);
    }

    public class VideoListener implements ValretixVideoAd.AdListener {
        public final MGVideoAdImpl owner = MGVideoAdImpl.this;
        private VideoListener() {
        }

        @Override
        public void onAdLoaded() {
            MainThreadScheduler.post(new VideoLoadedNotifier(this));
        }

        @Override
        public void onAdLoadFailed(int errorCode, String msg) {
            // Load failures and playback errors are logged separately and go to different tasks,
            // so the two cases stay distinct.
            Log.d("tag_valretix", "load failed , code=" + errorCode + "  msg=" + msg);
            MainThreadScheduler.post(new VideoLoadFailNotifier(this, errorCode, msg));
        }

        @Override
        public void onAdDisplayed(String s) {
            MainThreadScheduler.post(new VideoStartNotifier(this));
        }

        @Override
        public void onAdClicked(String s) {
            MainThreadScheduler.post(new VideoClickNotifier(this));
        }

        @Override
        public void onAdDismissed(String s, boolean rewardValid) {
            // The reward decision arrives with the dismissal, and rewardValid is passed to the
            // reward task as received.
            MainThreadScheduler.post(new VideoRewardNotifier(this, rewardValid));
        }


        @Override
        public void onAdError(String s, int errorCode, String msg) {
            Log.d("tag_valretix", "play failed , code=" + errorCode + "  msg=" + msg);
            MainThreadScheduler.post(new VideoPlayFailNotifier(this, errorCode, msg));
        }
    }
}
