package com.valretix.adutil.safe.info;

import com.valretix.adutil.safe.base.BaseInfo;

/** The MSA OAID SDK 1.0.13: its supplier config asset and its entry classes. */
public class MiitInfo13 implements BaseInfo {

    @Override
    public String[] getAssert() {
        return new String[]{"supplierconfig.json"};
    }

    @Override
    public String[] getClassName() {
        // These names must match the classes MiitHelper13 imports.
        return new String[]{"com.bun.miitmdid.core.JLibrary", "com.bun.miitmdid.core.MdidSdkHelper"};
    }
}
