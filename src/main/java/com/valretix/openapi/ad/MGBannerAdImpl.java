/*
 * Public banner ad wrapper that forwards load, show, validity and destroy requests to the shared
 * BannerStrategy, keyed by the media block id. A single BannerListener, created with the ad,
 * receives every strategy event for it and turns each one into a task posted through
 * MainThreadScheduler, so the callback work runs in those tasks rather than inside the strategy's
 * call. alreadyCallLoad, inherited from BaseAd, is set by load or show and gates isValid.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.banner.BannerStrategy;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.base.BaseAd;

import unnamed.BannerInvalidArgsTask;
import unnamed.BannerSdkNotInitTask;
import unnamed.BannerMissingArgsTask;
import unnamed.BannerLoadedTask;
import unnamed.BannerLoadFailedTask;
import unnamed.BannerClickTask;
import unnamed.BannerShowTask;
import unnamed.BannerCloseTask;
import unnamed.BannerShowFailedTask;

public class MGBannerAdImpl extends BaseAd<MGBannerAd.BannerAdCallback> implements MGBannerAd {

    private AdSlot mAdSlot;
    /**
     * One listener instance is reused for both load and show, so events from either path reach the
     * same kind of tasks.
     */
    private BannerListener mProxyListener;

    public MGBannerAdImpl(Activity activity, AdSlot adSlot, MGBannerAd.BannerAdCallback adCallback) {
        super(activity, adSlot.getBlockId(), adCallback);
        mAdSlot = adSlot;
        mProxyListener = new BannerListener();
    }

    @Override
    public void show(final ViewGroup viewGroup) {
        // Unlike load, show checks only that the activity is still present; when it is gone, an
        // invalid-args task is posted instead.
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            BannerStrategy.getInstance().chooseAndShow(mMediaBlockId, viewGroup, mActivity.get(), mProxyListener);
        } else {
            MainThreadScheduler.post(new BannerInvalidArgsTask(this));
        }
    }


    @Override
    public void destroy() {
        BannerStrategy.getInstance().release(mMediaBlockId);
    }

    public class BannerListener implements ValretixBannerAd.AdInteractionListener, ValretixBannerAd.AdLoadListener {
        /**
         * Exposed so the posted tasks can reach the owning ad through the listener.
         */
        public final MGBannerAdImpl outer = MGBannerAdImpl.this;
        private BannerListener() {
        }

        @Override
        public void onAdLoaded(String s) {
            // The slot string each callback receives is not forwarded. Tasks get only the listener
            // and, for failures, the code and message.
            MainThreadScheduler.post(new BannerLoadedTask(this));
        }

        @Override
        public void onAdLoadFailed(String s, int code, String msg) {
            MainThreadScheduler.post(new BannerLoadFailedTask(this, code, msg));
        }

        @Override
        public void onAdClicked(String s) {
            MainThreadScheduler.post(new BannerClickTask(this));
        }

        @Override
        public void onAdDisplay(String s) {
            MainThreadScheduler.post(new BannerShowTask(this));
        }

        @Override
        public void onAdClose(String s) {
            MainThreadScheduler.post(new BannerCloseTask(this));
        }

        @Override
        public void onAdError(String s, int code, String msg) {
            MainThreadScheduler.post(new BannerShowFailedTask(this, code, msg));
        }
    }

    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new BannerSdkNotInitTask(this));
            return;
        }

        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            BannerStrategy.getInstance().load(mAdSlot, mActivity.get(), mProxyListener);
        } else {
            MainThreadScheduler.post(new BannerMissingArgsTask(MGBannerAdImpl.this));
        }
    }

    @Override
    public boolean isValid() {
        // Before any load or show call, this reports false without asking the strategy.
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isReady: false, by didn't call load()");
            return false;
        }
        return BannerStrategy.getInstance().isLoadSuccessful(mMediaBlockId);
    }

}
