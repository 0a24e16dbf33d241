package com.valretix.adx.api.nativead;

import android.text.TextUtils;

import com.valretix.adx.comm.plugins.nativead.NativeAdImpl;
import com.valretix.core.helper.MainThreadScheduler;

import unnamed.NativeAdLoadFailRunnable;

/**
 * The app's entry to ADX native ads: loads the ads of a block; the listener hears them (or the
 * failure) on the main thread.
 */
public class NativeAd {

    public final AdLoadListener mLoadListener;
    private final NativeAdImpl mImpl;

    public NativeAd(String blockId, AdLoadListener listener) {
        mLoadListener = listener;
        // An empty or null block creates no impl, and loadAd then fails.
        mImpl = TextUtils.isEmpty(blockId) ? null : new NativeAdImpl(blockId, listener);
    }

    public void loadAd() {
        if (mImpl == null) {
            if (mLoadListener != null) {
                // Posted rather than called, so the failure arrives on the main thread like a real
                // load result.
                MainThreadScheduler.runOnUiThread(new NativeAdLoadFailRunnable(this));
            }
            return;
        }
        mImpl.loadAd();
    }
}
