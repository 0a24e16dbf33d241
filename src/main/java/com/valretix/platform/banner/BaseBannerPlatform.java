package com.valretix.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.platform.core.IUIDestroy;

/**
 * A network's banner adapter (@IChannel type "Banner"). The banner strategy hands it its
 * platform bean and the app's slot, then calls load and show; the adapter tells its state by
 * lifecycle codes: 10 loading, 11 loaded, 12 load failed, 13 shown, 14 show failed, 16 closed.
 */
public abstract class BaseBannerPlatform implements IUIDestroy {

    /** Hears an adapter's lifecycle codes and clicks. */
    public interface LifeCycleListener {
        void onLifeCycle(BaseBannerPlatform platform, int code, String message);

        void onClick(BaseBannerPlatform platform);
    }

    private BannerPlatformBean mBean;
    private AdSlot mLoadParams;
    private LifeCycleListener mLifeCycleListener;
    /**
     * volatile so a status written on one thread is seen by reads on another.
     */
    private volatile int mStatus;

    /**
     * Must come before load: getThirdAppKey, getThirdBlockId and getRealInterval read the bean
     * without a null check.
     */
    public void setUp(BannerPlatformBean bean, AdSlot loadParams, LifeCycleListener listener) {
        mBean = bean;
        mLoadParams = loadParams;
        mLifeCycleListener = listener;
    }

    public abstract void load(Activity activity);

    public abstract void show(ViewGroup container, Activity activity);

    public abstract boolean isSDKIncluded();

    public abstract String getDspName();

    public abstract String getDspVersion();

    /**
     * Joins the two with an underscore: app key "k1" and block "b2" give "k1_b2".
     */
    public static String generateId(String appKey, String blockId) {
        return appKey + "_" + blockId;
    }

    public String getId() {
        return generateId(getThirdAppKey(), getThirdBlockId());
    }

    public String getThirdAppKey() {
        return mBean.getThirdAppKey();
    }

    public String getThirdBlockId() {
        return mBean.getThirdBlockId();
    }

    public AdSlot getLoadParams() {
        return mLoadParams;
    }

    public BannerPlatformBean getExtraParams() {
        return mBean;
    }

    public boolean isShowCloseButton() {
        // False when no slot was given.
        return mLoadParams != null && mLoadParams.isShowCloseButton();
    }

    /** The rotation interval in ms; adapters whose SDK counts otherwise convert it. */
    public int getRealInterval() {
        return getExtraParams().getInterval();
    }

    public int getStatus() {
        return mStatus;
    }

    public void refreshLifeCycle(int code) {
        refreshLifeCycle(code, null);
    }

    public void refreshLifeCycle(int code, String message) {
        // The status is stored before the listener hears, so a listener calling getStatus sees the
        // new code.
        mStatus = code;
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onLifeCycle(this, code, message);
        }
    }

    public void reportClick() {
        // With no listener set, the click is dropped.
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onClick(this);
        }
    }

    public void reportEvent(String eventType) {
        // Reported under the "banner" kind with this adapter's DSP name and version; without a
        // slot the block id is empty.
        ReportHelper.getInstance().report("banner", new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(getDspName())
                .setDspVersion(getDspVersion())
                .setBlockId(mLoadParams == null ? "" : mLoadParams.getBlockId()));
    }

    /** Frees the network's banner; adapters that hold one override this. */
    @Override
    public void onDestroy() {
    }
}
