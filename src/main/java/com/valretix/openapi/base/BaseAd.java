/*
 * Base for ads of one slot: it keeps the slot ID that getBlockId returns, a weak reference to the
 * activity so the ad does not hold it alive, and a callback whose type each subclass picks.
 */
package com.valretix.openapi.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 广告的基类
 */
public abstract class BaseAd<Callback> implements MGNormalAd {

    /**
     * 广告位ID
     */
    public String mMediaBlockId = "";

    /**
     * 使用弱引用持有Activity, 预防Activity内存泄漏情况.
     */
    protected WeakReference<Activity> mActivity;
    protected boolean alreadyCallLoad;
    public Callback mCallback;


    protected BaseAd(Activity activity, String blockId, Callback callback) {
        mActivity = new WeakReference<>(activity);
        mMediaBlockId = blockId;
        mCallback = callback;
    }

    @Override
    public String getBlockId() {
        return mMediaBlockId;
    }
}
