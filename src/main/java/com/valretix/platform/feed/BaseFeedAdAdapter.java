package com.valretix.platform.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * A network adapter for feed ads (@IChannel type "Feed"). The feed strategy makes one for each
 * network of a block on each load, sets the network's name, app key, secret and block id, and calls
 * preload; the adapter answers through the listener with the ads (MGFeedData) or an error.
 * Status: 0 idle, 1 loading, 2 loaded, 3 handed out, 4 failed.
 */
public abstract class BaseFeedAdAdapter {

    /** The network's name in the config (its @IChannel key). */
    public String mSolicitedPlatformName;
    public String mThirdPartyAppKey;
    public String mThirdPartyAppSecret;
    public String mThirdPartyBlockId;

    public abstract void preload(Context context, AdRequest request, FeedAdLoadListener listener);

    /** Puts the ad's view into mediaContainer and registers the views for its show and clicks. */
    public abstract void registerViewForInteraction(ViewGroup container, ViewGroup mediaContainer, List<View> clickViews,
                                                    List<View> creativeViews, Object nativeAd,
                                                    MGFeedAd.FeedADInteractCallback callback);

    /**
     * Takes a native object from those handed out with the ads.
     */
    public abstract void release(Object nativeAd);

    public abstract int getStatusCode();

    public abstract boolean isTimeout();

    public abstract boolean isSDKIncluded();

    /**
     * Override to turn the network off on devices it does not run on.
     */
    public boolean isSupported() {
        return true;
    }

    /** True when the view is on screen, at least in part. */
    public boolean isVisibleToUser(View view) {
        // isShown needs this view and all its parents visible and on a window;
        // getGlobalVisibleRect is false when no part is on screen; null counts as not visible.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Runs the task on the main thread, after the current callback. */
    public void postTask(Runnable task) {
        MainThreadScheduler.post(task);
    }
}
