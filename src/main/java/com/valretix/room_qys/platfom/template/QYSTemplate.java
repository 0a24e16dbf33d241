/*
 * Adapts the QYS native SDK to the express native ad platform. loadAd checks the slot, app key and
 * third-party block id, and initializes the SDK once through QYSController. It then records our
 * block id with status 1 and event "03", builds a sized LinearLayout, and creates a QYNativeAd
 * bound to a QYSTemplateListener that receives this instance. After that it starts the load.
 * onRender later sends an AdEvent of type 3 and asks the SDK to show the ad in adContainerForShow,
 * the view that getAdView returns.
 */
package com.valretix.room_qys.platfom.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.quys.libs.open.QYNativeAd;

import java.lang.ref.WeakReference;

import unnamed.QYSTemplateListener;

@IChannel(key = "QYS",type = "Template")
public class QYSTemplate extends AbstractExpressNativePlatform<ExpressNativeAdData>  {
    private static final String TAG = "ValretixAds_QYSTemplate";
    /**
     * Replaced on each loadAd that gets past validation. onRender calls it, so onRender needs such
     * a loadAd first.
     */
    private QYNativeAd ad;
    private WeakReference<Activity> mActivity;
    public ViewGroup adContainerForLoad;
    public ViewGroup adContainerForShow;
    /**
     * Read afresh from getAdEventListener at the start of every loadAd, and may be null.
     */
    public AdEventListener eventListener;
    public MGExpressAd.ExpressAdInteractCallback interactionListener;

    public QYSTemplate(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }

    @Override
    public void loadAd(final Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.i(TAG,"Start to load express native ad: AppKey=" + getThirdPartyAppKey()
                + "， TPBlockId=" + getThirdPartyBlockId());
        eventListener = getAdEventListener();
        // A null slot, or an empty app key or block id, stops the load before any SDK call. Status
        // becomes 4 and, when a listener exists, it gets an AdEvent of type 2 carrying AdError
        // 4001.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(2,new AdError(4001,"Invalid arguments.")));
            }
            return;
        }

        // QYSController initializes the SDK only on its first call in the process, so a later,
        // different app key has no effect.
        QYSController.getInstance().init(activity,getThirdPartyAppKey());

        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");

        AdSlot.ADSize adSize = adSlot.getAdSize();
        if(adSize == null) {
            // Default size -- the width of the screen
            adSize = new AdSlot.ADSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        createContainer(activity,adSize);

        // The third-party block id must hold two comma-separated parts; "a,b" gives "a" and "b" to
        // QYNativeAd. Without a comma the array has one element, and splits[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] splits = getThirdPartyBlockId().split(",");
        ad = new QYNativeAd(activity,splits[0],splits[1], new QYSTemplateListener(this));

        ad.loadAd();
    }

    public void onRender() {
        eventListener.onEvent(new AdEvent(3));
        ad.showAd(adContainerForShow);
    }

    @Override
    public String getPlatformSDKVersion() {
        return "3.1.5";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    public View getAdView() {
        return adContainerForShow;
    }

    public void setInteractListener(MGExpressAd.ExpressAdInteractCallback interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Keeps the activity only weakly and makes a new LinearLayout sized from adSize, so each
     * loadAd replaces the load container. The default size gives MATCH_PARENT by WRAP_CONTENT.
     */
    private void createContainer(Activity activity,AdSlot.ADSize adSize) {
        mActivity = new WeakReference<>(activity);
        adContainerForLoad = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adSize.getWidth(),adSize.getHeight());
        adContainerForLoad.setLayoutParams(layoutParams);
    }
}
