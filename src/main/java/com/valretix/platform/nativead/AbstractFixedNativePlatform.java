package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

import java.util.List;

/**
 * A network adapter for fixed native ads (@IChannel type "NativeV2"), made by the pool for one
 * supplier of a block. loadAd answers through the processor's listener: AdEvent(1, this) with the
 * ads in getNativeADData(), or AdEvent(2, AdError). The ads it hands out send their show, click and
 * close here (it is their AdEventListener), which reports them and tells the processor of a show.
 * Status: 0 idle, 1 loading, 2 ready, 3 handed out, 4 failed.
 */
public abstract class AbstractFixedNativePlatform implements AdEventListener {

    /** A load that has not answered after this long may be started again. */
    private static final long LOAD_TIMEOUT_MILLIS = 60 * 1000L;

    private final SupplierBlockInfo mSupplierBlockInfo;
    private volatile int mStatusCode;
    private long mLoadStartTime;
    private AdEventListener mAdEventListener;
    private String mOurBlockId = "";
    private List mNativeADData;

    public AbstractFixedNativePlatform(SupplierBlockInfo blockInfo) {
        mSupplierBlockInfo = blockInfo;
    }

    /** Subclasses call this first, then load for the slot. */
    public void loadAd(Activity activity, AdSlot adSlot) {
        mLoadStartTime = System.currentTimeMillis();
    }

    public abstract boolean isSDKIncluded();

    public abstract String getPlatformSDKVersion();

    public boolean isSupported() {
        return true;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isTimeout() {
        return mStatusCode == 1 && System.currentTimeMillis() - mLoadStartTime > LOAD_TIMEOUT_MILLIS;
    }

    public SupplierBlockInfo getSupplierBlockInfo() {
        return mSupplierBlockInfo;
    }

    public boolean isPrior() {
        return mSupplierBlockInfo.isPrior();
    }

    /** The supplier's id, the key of its show count. */
    public String getPlatformId() {
        return mSupplierBlockInfo.getUniqueId();
    }

    public String getRealPlatformName() {
        return mSupplierBlockInfo.getPlatformName();
    }

    public String getMaskPlatformName() {
        return getRealPlatformName();
    }

    public String getThirdPartyAppKey() {
        return mSupplierBlockInfo.getAppKey();
    }

    public String getThirdPartyBlockId() {
        return mSupplierBlockInfo.getThirdPartyBlockId();
    }

    public void setOurBlockId(String ourBlockId) {
        mOurBlockId = ourBlockId;
    }

    public AdEventListener getAdEventListener() {
        return mAdEventListener;
    }

    public void setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
    }

    public List getNativeADData() {
        return mNativeADData;
    }

    public void setNativeADData(List data) {
        mNativeADData = data;
    }

    public void reportEvent(String eventType) {
        ReportHelper.getInstance().reportNative(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(getRealPlatformName()).setDspVersion(getPlatformSDKVersion()).setBlockId(mOurBlockId));
    }

    /** Events of the ads this platform handed out: 4 shown ("05"), 5 clicked ("06"), 6 closed ("07"). */
    @Override
    public void onEvent(AdEvent event) {
        String report = event.getType() == 4 ? "05" : event.getType() == 5 ? "06" : event.getType() == 6 ? "07" : null;
        if (report == null) {
            LogUtil.d("ValretixAds_" + getRealPlatformName(), "Ad event " + event);
            return;
        }
        reportEvent(report);
        if (mAdEventListener != null) {
            mAdEventListener.onEvent(new AdEvent(event.getType(), this));
        }
    }
}
