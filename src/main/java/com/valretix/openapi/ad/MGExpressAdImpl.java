/*
 * Express native ad wrapper. load checks that the SDK is ready, that the activity is present and
 * that the slot has a block id, then asks ExpressNativeAdStrategy to load with one reused
 * ExpressEventListener. That listener turns strategy events into tasks posted through
 * MainThreadScheduler.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.core.strategy.ExpressNativeAdStrategy;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.base.BaseAd;

import unnamed.ExpressInitFailTask;
import unnamed.ExpressArgsFailTask;
import unnamed.ExpressLoadedTask;
import unnamed.ExpressLoadFailedTask;

public class MGExpressAdImpl extends BaseAd<MGExpressAd.ExpressAdLoadCallback> implements MGExpressAd {


    private AdSlot mAdSlot;
    private ExpressEventListener mLoadListener;

    public MGExpressAdImpl(Activity activity, AdSlot adSlot, ExpressAdLoadCallback adCallback) {
        super(activity, adSlot.getBlockId(), adCallback);
        this.mAdSlot = adSlot;
        mLoadListener = new ExpressEventListener();
        // The strategy is initialized here only if the SDK is already ready at construction time;
        // load checks readiness again before any request.
        if (ValreTixAdSDK.isSdkReady()) {
            ExpressNativeAdStrategy.getInstance().initialize();
        }
    }

    @Override
    public void load() {

        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new ExpressInitFailTask(this));
            return;
        }

        // An empty or null block id is treated like a missing activity and is reported through the
        // args-fail task.
        if (mActivity.get() != null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            alreadyCallLoad = true;
            ExpressNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mLoadListener);
        } else {
            MainThreadScheduler.post(new ExpressArgsFailTask(this));
        }

    }

    public class ExpressEventListener implements AdEventListener {
        public final MGExpressAdImpl outer = MGExpressAdImpl.this;

        private ExpressEventListener() {
        }

        @Override
        public void onEvent(AdEvent event) {
            // Type 1 posts a loaded task and type 2 a load-failed task, each carrying the event;
            // any other type is dropped.
            switch (event.getType()) {
                case 1:
                    MainThreadScheduler.post(new ExpressLoadedTask(this, event));
                    break;
                case 2:
                    MainThreadScheduler.post(new ExpressLoadFailedTask(this, event));
                    break;
            }

        }
    }
}
