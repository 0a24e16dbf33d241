package com.lanreLio;

import android.app.Activity;

import unnamed.ta;
import unnamed.tg;
import unnamed.ue;

/**
 * A pay agent of the shell: the pay manager ({@link tg}) creates it by class name, initialises it and hands
 * it the game's payments; it reports each result back through {@link #onPayFinish(ue)}.
 */
public abstract class BasePayAgent {

    protected ta mFeeInfo;
    private boolean mInited;

    public abstract boolean init(Activity activity);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract void pay(Activity activity, ue payParams);

    public ta getFeeInfo() {
        return mFeeInfo;
    }

    public boolean isInited() {
        return mInited;
    }

    /* Loads the agent's fee file from the assets. */
    protected boolean initFeeInfo(Activity activity) {
        mFeeInfo = ta.load(activity, getFeeInfoFileName());
        return mFeeInfo != null;
    }

    protected void onInitFinish() {
        mInited = true;
    }

    protected void onPayFinish(ue payParams) {
        tg.getInstance().onPayFinish(payParams);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
