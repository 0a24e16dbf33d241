package com.lanreLio;

import android.app.Activity;

import unnamed.FeeInfo;
import unnamed.PayManager;
import unnamed.PayParams;

/**
 * A pay agent of the shell: the pay manager ({@link PayManager}) creates it by class name, initialises it and hands
 * it the game's payments; it reports each result back through {@link #onPayFinish(PayParams)}.
 */
public abstract class BasePayAgent {

    /**
     * Null until initFeeInfo succeeds.
     */
    protected FeeInfo mFeeInfo;
    /**
     * Set only through onInitFinish, never from init's return value.
     */
    private boolean mInited;

    public abstract boolean init(Activity activity);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract void pay(Activity activity, PayParams payParams);

    public FeeInfo getFeeInfo() {
        return mFeeInfo;
    }

    public boolean isInited() {
        return mInited;
    }

    /* Loads the agent's fee file from the assets. */
    protected boolean initFeeInfo(Activity activity) {
        // The file name comes from the subclass; a null load result makes this return false.
        mFeeInfo = FeeInfo.load(activity, getFeeInfoFileName());
        return mFeeInfo != null;
    }

    protected void onInitFinish() {
        mInited = true;
    }

    /**
     * Forwards every result, success or not, to the pay manager singleton.
     */
    protected void onPayFinish(PayParams payParams) {
        PayManager.getInstance().onPayFinish(payParams);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
