/*
 * Decides whether the device has a supported vendor identifier service and, if so, asks it for
 * device ids. isSupport walks the candidate BaseInfo entries and records the first one whose
 * required assets all exist and whose listed classes all load. getIds reruns that check, maps the
 * recorded entry to a BaseMiiHelper and hands it the caller's AppIdsUpdater. Only a MiitInfo13
 * candidate is registered, so the result hinges on that one entry.
 */
package com.valretix.adutil.safe;

import android.content.Context;

import com.valretix.ads.checker.checker.PackageChecker;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.AppIdsUpdater;
import com.valretix.adutil.safe.base.BaseInfo;
import com.valretix.adutil.safe.base.BaseMiiHelper;
import com.valretix.adutil.safe.info.MiitInfo13;
import com.valretix.adutil.safe.miit.MiitHelper13;
import com.valretix.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 设备唯一标识符安全服务处理类
 */
public class DevicesSafeHelper {


    private static final String TAG = "ValretixAds_DevicesSafeHelper";

    private List<BaseInfo> miitInfo = new ArrayList<>();//厂商所需assets文件及其对应Class点
    /**
     * First candidate that passed isSupport. It is written there and read by getIds, and it is
     * left as it was when no candidate passes.
     */
    private BaseInfo supporterInfo = null;

    private DevicesSafeHelper() {
        miitInfo.add(new MiitInfo13());
    }

    public static DevicesSafeHelper getInstance() {
        return DevicesSafeHelper.InstanceHolder.instance;
    }


    /**
     * Holder idiom: the single instance is built when this class is first initialized, which the
     * JVM does once.
     */
    static class InstanceHolder {
        private static final DevicesSafeHelper instance = new DevicesSafeHelper();

        private InstanceHolder() {
        }
    }


    public void getIds(Context context, AppIdsUpdater appIdsUpdater) throws Exception {
        if (isSupport(context)) {
            LogUtil.d(TAG, "support");
        } else {
            LogUtil.d(TAG, "not support");
            // Callers still get a callback when the device is unsupported: a freshly built APPIDS
            // goes to onCatch.
            appIdsUpdater.onCatch(new APPIDS());
            return;
        }
        if (supporterInfo != null) {
            BaseMiiHelper baseMiiHelper = getHelper(supporterInfo);
            if (baseMiiHelper != null) {
                // The updater is registered before getDeviceIds is called, so the helper already
                // has a target for the ids it obtains.
                baseMiiHelper.init(context);
                baseMiiHelper.setAppIdsUpdate(appIdsUpdater);
                baseMiiHelper.getDeviceIds(context);//获取oaid方法
                return;
            }
        }
        LogUtil.d(TAG, "support, but supporter is null ??!!");
    }

    /**
     * Maps a candidate to a new helper instance on each call. Any type other than MiitInfo13
     * yields null, which getIds treats as having no helper.
     */
    protected BaseMiiHelper getHelper(BaseInfo info) {
        if (info instanceof MiitInfo13)
            return new MiitHelper13();
        return null;
    }

    public boolean isSupport(Context context) {
        for (BaseInfo oneInfo : miitInfo) {
            if (isMiitSupport(oneInfo, context)) {
                supporterInfo = oneInfo;
                return true;
            }
        }
        return false;
    }

    private boolean isMiitSupport(BaseInfo info, Context mContext) {
        // A candidate passes only if every listed asset exists and, when a class list is given,
        // every listed class loads; the first miss fails it.
        for (String assetsFile : info.getAssert()) {
            if (!PackageChecker.isAssetsFileExist(mContext, assetsFile)) {
                return false;
            }
        }
        if (info.getClassName() != null) {
            for (String className : info.getClassName()) {
                try {
                    Class.forName(className);
                } catch (ClassNotFoundException ex) {
                    return false;
                }
            }
        }
        return true;
    }
}
