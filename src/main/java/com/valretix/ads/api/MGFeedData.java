package com.valretix.ads.api;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

/**
 * One feed ad as the app gets it: the binding that puts the network's ad view into the app's media
 * container and reports show and click. The network's own ad object (getNativeObject) is what its
 * adapter binds and releases.
 */
public class MGFeedData {

    /**
     * The adapter does the binding and the freeing. This class only pairs the adapter with the
     * network's ad object, so both calls below hand mNativeObject back to the same adapter.
     */
    protected final BaseFeedAdAdapter mAdapter;
    protected final Object mNativeObject;

    public MGFeedData(BaseFeedAdAdapter adapter, Object nativeObject) {
        mAdapter = adapter;
        mNativeObject = nativeObject;
    }

    public Object getNativeObject() {
        return mNativeObject;
    }

    /**
     * Shows the ad in mediaContainer (a view inside container, the app's list item); clicks on the
     * click and creative views are the ad's. The callback hears its show and clicks.
     */
    public void registerViewForInteraction(ViewGroup container, ViewGroup mediaContainer, List<View> clickViews,
                                           List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
        // The adapter gets the ad object along with the views, since it binds the network's own
        // ad.
        mAdapter.registerViewForInteraction(container, mediaContainer, clickViews, creativeViews, mNativeObject, callback);
    }

    /** Frees the ad once the app no longer shows it. */
    public void release() {
        mAdapter.release(mNativeObject);
    }
}
