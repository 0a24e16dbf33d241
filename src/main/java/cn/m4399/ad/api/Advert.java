package cn.m4399.ad.api;

import android.app.Activity;

/**
 * A loaded ad, ready to be shown.
 */
public abstract class Advert {
    /**
     * For rewarded video the listener is stored in AdManager and replaces any earlier one.
     */
    public abstract void show(Activity activity, AdListener listener);

    /** Drops the ad without showing it. */
    public abstract void dismiss();
}
