/*
 * Fixed native ad wrapper, parallel to the express form but backed by FixedNativeAdStrategy. load
 * checks SDK readiness, a present activity and a non-empty block id before it requests an ad. The
 * single NativeEventListener posts a loaded or load-failed task carrying the AdEvent through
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
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.base.BaseAd;

import unnamed.NativeInitFailTask;
import unnamed.NativeArgsFailTask;
import unnamed.NativeLoadedTask;
import unnamed.NativeLoadFailNotifier;

public class MGNativeImpl extends BaseAd<MGNativeAd.NativeAdLoadCallback> implements MGNativeAd {

    private AdSlot mAdSlot;
    private NativeEventListener mProxyListener;

    public MGNativeImpl(Activity activity, AdSlot adSlot, NativeAdLoadCallback adCallback) {
        super(activity, adSlot.getBlockId(), adCallback);
        this.mAdSlot = adSlot;
        mProxyListener = new NativeEventListener();
        // Strategy initialization happens here only when the SDK is ready at construction time;
        // otherwise the readiness check in load posts an init-fail task.
        if (ValreTixAdSDK.isSdkReady()) {
            FixedNativeAdStrategy.getInstance().initialize();
        }
    }

    @Override
    public void load() {

        if (!ValreTixAdSDK.isSdkReady()) {
            MainThreadScheduler.post(new NativeInitFailTask(this));
            return;
        }

        // alreadyCallLoad is set only on this path; failures leave it as it was.
        if (mActivity.get() != null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            alreadyCallLoad = true;
            FixedNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mProxyListener);
        } else {
            MainThreadScheduler.post(new NativeArgsFailTask(this));
        }

    }

    public class NativeEventListener implements AdEventListener {
        /**
         * outer and owner hold the same ad instance, and posted tasks reach the ad through the
         * listener.
         */
        public final MGNativeImpl outer = MGNativeImpl.this;
        public final MGNativeImpl owner = MGNativeImpl.this;

        private NativeEventListener() {
        }

        @Override
        public void onEvent(AdEvent event) {
            // Only event types 1 and 2 are acted on; other types produce no task.
            switch (event.getType()) {
                case 1:
                    MainThreadScheduler.post(new NativeLoadedTask(this, event));
                    break;
                case 2:
                    MainThreadScheduler.post(new NativeLoadFailNotifier(this, event));
                    break;
            }

        }
    }
}
