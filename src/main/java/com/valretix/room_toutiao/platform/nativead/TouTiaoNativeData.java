/*
 * Exposes a TTNativeAd through the AbstractNativeData getters. A missing image list or icon
 * becomes an empty list or an empty string, never null. The title and description are passed
 * through exactly as the SDK gives them.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

import unnamed.NativeDataInteractionListener;

/**
 * One Toutiao native ad as NativeData: binding registers the app's views with the SDK, whose show
 * and clicks come back through NativeDataInteractionListener to the event listener and callback.
 */
public class TouTiaoNativeData extends AbstractNativeData {

    /**
     * Public and may be null; each use checks it.
     */
    public AdEventListener eventListener;
    private final TTNativeAd mAd;

    public TouTiaoNativeData(AdEventListener eventListener, TTNativeAd ad) {
        this.eventListener = eventListener;
        this.mAd = ad;
    }

    @Override
    public List<String> getImageUrlList() {
        // A new list is built on each call, so getImageUrl builds it again as well.
        List<String> urls = new ArrayList<>();
        if (mAd.getImageList() != null) {
            for (TTImage image : mAd.getImageList()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public String getImageUrl() {
        List<String> urls = getImageUrlList();
        // The first image's URL, or an empty string when the ad has no images.
        return urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public String getIconUrl() {
        return mAd.getIcon() == null ? "" : mAd.getIcon().getImageUrl();
    }

    @Override
    public String getTitle() {
        return mAd.getTitle();
    }

    @Override
    public String getDescription() {
        return mAd.getDescription();
    }

    @Override
    public String getActionText() {
        // A fixed label, the same for every ad; it is not read from the SDK.
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public void bindAdToView(NativeAdContainer container, List<View> clickViews, List<View> creativeViews,
                             MGNativeAd.NativeAdInteractCallback callback) {
        // Binding needs a container that is not null, is shown (it and all its ancestors visible)
        // and holds at least one child. Otherwise error 4001 goes to the listener as event -1 and
        // to the callback, and the views are not registered.
        if (container == null || !container.isShown() || container.getChildCount() <= 0) {
            AdError error = new AdError(4001, "Native ads view container is null, invisible or empty.");
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this, error));
            }
            callErrorCallback(callback, error);
            return;
        }
        checkRemoveGDTView(container);
        if (eventListener != null) {
            // Event 3 is sent before the views are registered with the SDK.
            eventListener.onEvent(new AdEvent(3, this));
        }
        // The wrapper gets both this ad and the app's callback, so SDK events can reach both.
        mAd.registerViewForInteraction(container, clickViews, creativeViews, new NativeDataInteractionListener(this, callback));
    }
}
