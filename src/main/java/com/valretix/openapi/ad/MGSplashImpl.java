/*
 * Splash ad wrapper whose work happens in loadAndShow. After checking SDK readiness and its
 * arguments, it hands the activity, container, optional skip view, block id and a new
 * SplashListener to SplashDriver, which loads and presents the ad. The listener posts a task
 * through MainThreadScheduler for each driver event, including countdown ticks. The container and
 * skip view are held through weak references, so the ad does not keep the views reachable on its
 * own.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAdListener;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.driver.SplashDriver;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.base.BaseAd;

import java.lang.ref.WeakReference;

import unnamed.SplashNotInitNotifier;
import unnamed.SplashParamErrorNotifier;
import unnamed.SplashReadyNotifier;
import unnamed.SplashShowNotifier;
import unnamed.SplashClickNotifier;
import unnamed.SplashCloseNotifier;
import unnamed.SplashFailNotifier;
import unnamed.SplashTickNotifier;

public class MGSplashImpl extends BaseAd<MGSplashAd.SplashCallback> implements MGSplashAd {

    /**
     * Read with get() at loadAndShow time; a cleared container blocks the request.
     */
    WeakReference<ViewGroup> mContainer;
    WeakReference<View> mSkipView;


    public MGSplashImpl(Activity activity, String mediaBlockId, ViewGroup container, View skipView, SplashCallback adCallback) {
        super(activity, mediaBlockId, adCallback);
        mContainer = new WeakReference<>(container);
        mSkipView = new WeakReference<>(skipView);
    }

    @Override
    public void load() {

    }

    @Override
    public void loadAndShow() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new SplashNotInitNotifier(this));
            return;
        }
        // Only the activity, container and block id are required. The skip view is passed even if
        // its reference has been cleared, so the driver may receive null.
        if (mActivity.get() != null && mContainer.get() != null && !TextUtils.isEmpty(mMediaBlockId)) {
            SplashDriver.get().load(mActivity.get(), mContainer.get(), mSkipView.get(), mMediaBlockId, new SplashListener());
        } else {
            MainThreadScheduler.post(new SplashParamErrorNotifier(this));
        }
    }

    public class SplashListener implements ValretixSplashAdListener {
        public final MGSplashImpl owner = MGSplashImpl.this;

        private SplashListener() {
        }

        @Override
        public void onAdsReady(String s) {
            MainThreadScheduler.post(new SplashReadyNotifier(this));
        }

        @Override
        public void onAdsPresent(String s) {
            MainThreadScheduler.post(new SplashShowNotifier(this));
        }

        @Override
        public void onAdsClick(String s) {
            MainThreadScheduler.post(new SplashClickNotifier(this));
        }

        @Override
        public void onAdsDismissed(String s, ValreTixAdSDK.FinishState finishState) {
            // The finish state is not forwarded; the close task carries only the listener.
            MainThreadScheduler.post(new SplashCloseNotifier(this));
        }

        @Override
        public void onAdsFailure(String s, ValretixAdsError errorCode, String msg) {
            MainThreadScheduler.post(new SplashFailNotifier(this, errorCode, msg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds of the countdown go to the tick task unchanged.
            MainThreadScheduler.post(new SplashTickNotifier(this, millisUntilFinished));
        }

    }
}
