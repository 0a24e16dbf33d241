/*
 * Loads GDT native express ads for a template slot and bridges the SDK's per-view callbacks to the
 * app. loadAd validates the slot and third-party ids, initialises GDTManager, sizes the request
 * from the slot and asks for at least one ad with this instance as the SDK listener. onADLoaded
 * wraps each returned view in a GDTExpressNativeAdWrapper, stores the list and notifies the event
 * listener. Later render, exposure, click and close callbacks look up whatever callback was
 * registered for that view in mCallbacks.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GDTExpressNativeAdWrapper;

/**
 * GDT's native express ads: each loaded view becomes a GDTExpressNativeAdWrapper; the SDK's render,
 * exposure, click and close of a view go to the callback the app registered for that view.
 */
@IChannel(key = "GDT", type = "Template")
public class ExpressGDTNativeAd extends AbstractExpressNativePlatform<ExpressNativeAdData>
        implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "ValretixAds_ExpressGDTNativeAd";

    /**
     * Keyed by the SDK view instance, so a callback fires only for the exact view it was
     * registered with; a ConcurrentHashMap rejects null keys and values, hence the null checks in
     * registerInteractionListener.
     */
    private final Map<NativeExpressADView, MGExpressAd.ExpressAdInteractCallback> mCallbacks = new ConcurrentHashMap<>();

    public ExpressGDTNativeAd(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        // Called first, even when the checks below then reject the slot.
        super.loadAd(activity, adSlot);
        // A null slot or an empty app key or block id fails at once with AdEvent 2 and error 4001,
        // with no SDK call and no event 03.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        GDTManager.init(activity, getThirdPartyAppKey());
        AdSlot.ADSize size = adSlot.getAdSize();
        // Without a slot size the ad takes full width and automatic height; a 300 by 250 slot size
        // is passed through unchanged.
        ADSize adSize = size == null ? new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
                : new ADSize(size.getWidth(), size.getHeight());
        new NativeExpressAD(activity, adSize, getThirdPartyAppKey(), getThirdPartyBlockId(), this)
                .loadAD(Math.max(1, adSlot.getAdCount()));
    }

    public void registerInteractionListener(NativeExpressADView view, MGExpressAd.ExpressAdInteractCallback callback) {
        if (view != null && callback != null) {
            // A null view or callback is ignored; registering again for the same view replaces the
            // earlier callback.
            mCallbacks.put(view, callback);
        }
    }

    public void unregisterInteractionListener(NativeExpressADView view) {
        if (view != null) {
            // After removal the app gets no more render, exposure, click or close calls for that
            // view, though the platform still receives its own events.
            mCallbacks.remove(view);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        if (views == null || views.isEmpty()) {
            // A null or empty list is handled as a load failure and reported as error 1001.
            onNoAD(null);
            return;
        }
        List<ExpressNativeAdData> list = new ArrayList<>(views.size());
        for (NativeExpressADView view : views) {
            // Every returned view is wrapped, whether or not a callback is ever registered for it;
            // each wrapper is given this instance twice along with its view.
            list.add(new GDTExpressNativeAdWrapper(this, view, this));
        }
        setNativeADData(list);
        setStatusCode(2);
        reportEvent("04");
        if (getAdEventListener() != null) {
            getAdEventListener().onEvent(new AdEvent(1, this));
        }
        // Status 3 is set only after the event listener returns, so during that call the status
        // still reads 2.
        setStatusCode(3);
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError error) {
        // A null error comes from onADLoaded receiving no views and is logged as "no data".
        LogUtil.w(TAG, "Load ads failed: " + (error == null ? "no data" : error.getErrorCode() + " " + error.getErrorMsg()));
        setStatusCode(4);
        if (getAdEventListener() != null) {
            getAdEventListener().onEvent(new AdEvent(2, error == null ? new AdError(1001, "No AD ready.")
                    : new AdError(error.getErrorCode(), error.getErrorMsg())));
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(view);
        if (callback != null) {
            callback.onRender();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(view);
        if (callback != null) {
            callback.onRenderFailed(1003, "[GDT] express native ad render fail.");
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        // Exposure, click and close each post an event to the platform first, whether or not the
        // app registered a callback for the view.
        onEvent(new AdEvent(4));
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(view);
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        onEvent(new AdEvent(5));
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(view);
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        // The closed view is taken out of its parent before anyone is notified, so the callback
        // sees it already detached.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        onEvent(new AdEvent(6));
        MGExpressAd.ExpressAdInteractCallback callback = mCallbacks.get(view);
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformSDKVersion() {
        return "4.211.1081";
    }
}
