/*
 * Feed ad wrapper that checks SDK readiness and its parameters, then asks FeedAdStrategy to load
 * with the FeedAdParams. Results come back to a FeedLoadListener, which posts through
 * MainThreadScheduler either a loaded task with the received MGFeedData list or a failed task with
 * the code and message.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.FeedAdStrategy;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

import unnamed.FeedInitFailTask;
import unnamed.FeedArgsFailTask;
import unnamed.FeedLoadFailedTask;
import unnamed.FeedLoadedTask;

/**
 * @功能介绍：信息流广告
 */

public class MGFeedAdImpl extends BaseAd<MGFeedAd.FeedADLoadCallback> implements MGFeedAd {


    FeedAdParams mParams;

    public MGFeedAdImpl(Activity activity, FeedAdParams params, FeedADLoadCallback adCallback) {
        super(activity, params.getBlockId(), adCallback);
        this.mParams = params;
        // FeedAdStrategy gets the activity for initialization only when the SDK is ready at
        // construction time.
        if (ValreTixAdSDK.isSdkReady()) {
            FeedAdStrategy.getInstance().initialize(activity);
        }
    }


    @Override
    public void load() {
        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new FeedInitFailTask(this));
            return;
        }

        // Loading needs a present activity, non-null params and a non-empty block id. Otherwise an
        // args-fail task is posted and alreadyCallLoad stays unchanged.
        if (mActivity.get() != null && mParams != null && !TextUtils.isEmpty(mParams.getBlockId())) {
            alreadyCallLoad = true;
            // A new listener is created per call, so each load's results arrive through that
            // request's own listener.
            FeedAdStrategy.getInstance().loadAd(mParams, new FeedLoadListener());
        } else {
            MainThreadScheduler.post(new FeedArgsFailTask(this));
        }

    }

    public class FeedLoadListener implements FeedAdLoadListener {
        public final MGFeedAdImpl outer = MGFeedAdImpl.this;

        private FeedLoadListener() {
        }

        @Override
        public void onAdError(int code, String msg) {
            MainThreadScheduler.post(new FeedLoadFailedTask(this, code, msg));
        }

        @Override
        public void onAdLoaded(List<MGFeedData> feedDataLis) {
            MainThreadScheduler.post(new FeedLoadedTask(this, feedDataLis));
        }
    }
}
