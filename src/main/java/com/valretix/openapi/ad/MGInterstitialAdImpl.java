/*
 * Interstitial ad wrapper around InsertAdStrategy. load prepares the ad for the block id and show
 * displays it. A single ProxyInterstitialListener receives both load and display events and posts
 * a task for each through MainThreadScheduler. alreadyCallLoad acts as a one-shot ticket: load
 * sets it and show consumes it, so every show needs a load before it.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixInterstitialAd;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.InsertAdStrategy;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.base.BaseAd;

import unnamed.InterstitialNotLoadedTask;
import unnamed.InterstitialInitFailTask;
import unnamed.InterstitialAdLoadedNotifyTask;
import unnamed.InterstitialArgsFailTask;
import unnamed.InterstitialLoadedTask;
import unnamed.InterstitialLoadFailedTask;
import unnamed.InterstitialClickTask;
import unnamed.InterstitialShowTask;
import unnamed.InterstitialCloseTask;
import unnamed.InterstitialShowFailedTask;

public class MGInterstitialAdImpl extends BaseAd<MGInterstitialAd.InterstitialCallback> implements MGInterstitialAd {

    public ProxyInterstitialListener mProxyListener;
    /**
     * True until the first load with a present activity. After that, load may skip re-initializing
     * when an ad is already ready.
     */
    boolean isFirst = true;

    public MGInterstitialAdImpl(Activity activity, String mediaBLockId, InterstitialCallback adCallback) {
        super(activity, mediaBLockId, adCallback);
        mProxyListener = new ProxyInterstitialListener();
    }

    @Override
    public void show() {
        if (!alreadyCallLoad) {
            MainThreadScheduler.post(new InterstitialNotLoadedTask(this));
            return;
        } else {
            // Clearing the flag here means that a second show without a new load posts the
            // not-loaded task.
            alreadyCallLoad = false;
        }
        InsertAdStrategy.get().showAd(mActivity.get(), mMediaBlockId, mProxyListener);
    }


    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new InterstitialInitFailTask(this));
            return;
        }
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            // Example: the first load has isFirst true, so init always runs. On a later load, if
            // the strategy reports ready, a loaded-notify task is posted and the method returns
            // without init; if it is not ready, init runs again.
            if (!isFirst && InsertAdStrategy.get().isReady(mMediaBlockId, false)) {
                MainThreadScheduler.post(new InterstitialAdLoadedNotifyTask(this));
                return;
            }
            isFirst = false;
            InsertAdStrategy.get().init(mActivity.get(), mMediaBlockId, mProxyListener);
        } else {
            MainThreadScheduler.post(new InterstitialArgsFailTask(MGInterstitialAdImpl.this));
        }
    }

    @Override
    public boolean isValid() {
        // Because show clears alreadyCallLoad, this also reports false after a show until load is
        // called again.
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
        return InsertAdStrategy.get().isReady(mMediaBlockId, false);
    }

    public class ProxyInterstitialListener
            implements ValretixInterstitialAd.AdInteractionListener, ValretixInterstitialAd.AdLoadListener {
        public final MGInterstitialAdImpl outer = MGInterstitialAdImpl.this;

        private ProxyInterstitialListener() {
        }

        @Override
        public void onAdLoaded(String s) {
            MainThreadScheduler.post(new InterstitialLoadedTask(this));
        }

        @Override
        public void onAdLoadFailed(String s, int i, String s1) {
            // Only the code and message reach the task; the slot string is dropped.
            MainThreadScheduler.post(new InterstitialLoadFailedTask(this, i, s1));
        }

        @Override
        public void onAdClicked() {
            MainThreadScheduler.post(new InterstitialClickTask(this));
        }

        @Override
        public void onAdDisplayed() {
            MainThreadScheduler.post(new InterstitialShowTask(this));
        }

        @Override
        public void onAdDismissed() {
            MainThreadScheduler.post(new InterstitialCloseTask(this));
        }

        @Override
        public void onAdError(int i, String s) {
            MainThreadScheduler.post(new InterstitialShowFailedTask(this, i, s));
        }

    }

}
