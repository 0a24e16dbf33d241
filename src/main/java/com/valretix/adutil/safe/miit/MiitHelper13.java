/*
 * Reads the OAID through the MSA SDK: init calls JLibrary.InitEntry, getDeviceIds starts
 * MdidSdkHelper.InitSdk with this object as the listener, and OnSupport wraps the result in APPIDS
 * for the updater.
 */
package com.valretix.adutil.safe.miit;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.BaseMiiHelper;
import com.valretix.common.utils.LogUtil;

/** The device ids through the MSA OAID SDK 1.0.13. */
public class MiitHelper13 extends BaseMiiHelper implements IIdentifierListener {

    private static final String TAG = "ValretixAds_MiitHelper";

    @Override
    public void init(Context context) {
        JLibrary.InitEntry(context);
    }

    @Override
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // The return code is only logged; the ids arrive later through OnSupport.
        LogUtil.d(TAG, "InitSdk returned " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // An unsupported device or a null supplier gives an empty OAID, which is still passed on.
        String oaid = isSupport && supplier != null ? supplier.getOAID() : "";
        if (mAppIdsUpdater != null) {
            mAppIdsUpdater.onCatch(new APPIDS(oaid));
        }
    }
}
