package com.valretix.adutil.safe.base;

import android.content.Context;

/** Reads the device ids through one OAID SDK version and hands them to the updater. */
public abstract class BaseMiiHelper {

    protected AppIdsUpdater mAppIdsUpdater;

    public abstract void init(Context context);

    /**
     * Must be set before getDeviceIds. In MiitHelper13 a result with no updater is dropped.
     */
    public void setAppIdsUpdate(AppIdsUpdater updater) {
        mAppIdsUpdater = updater;
    }

    public abstract void getDeviceIds(Context context);
}
