/*
 * Wraps one KsNativeAd as fixed native data. The getters read the ad's images, description and
 * action text, with no icon or logo. bindAdToView checks the container, posts event 3 to the
 * platform listener and registers the container and the merged click and creative views with the
 * SDK, through a KuaiShouNativeV2InteractionListener holding this data and the app callback.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.graphics.Bitmap;
import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

import unnamed.KuaiShouNativeV2InteractionListener;

/**
 * One Kuaishou native ad as fixed native data; Kuaishou itself reports its show and clicks
 * (KuaiShouNativeV2InteractionListener).
 */
public class KuaiShouNativeV2Data extends AbstractNativeData {

    /**
     * The platform's listener; bindAdToView posts its show and error events here.
     */
    public final AdEventListener eventListener;
    private final KsNativeAd ksNativeAd;

    public KuaiShouNativeV2Data(AdEventListener eventListener, KsNativeAd ksNativeAd) {
        this.eventListener = eventListener;
        this.ksNativeAd = ksNativeAd;
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> urls = new ArrayList<>();
        // One URL per KsImage, in the order the SDK returns them.
        for (KsImage image : ksNativeAd.getImageList()) {
            urls.add(image.getImageUrl());
        }
        return urls;
    }

    @Override
    public String getImageUrl() {
        List<String> urls = getImageUrlList();
        // The first image serves as the main one; with no images the result is "".
        return urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        // Title and description both return the ad description.
        return ksNativeAd.getAdDescription();
    }

    @Override
    public String getDescription() {
        return ksNativeAd.getAdDescription();
    }

    @Override
    public String getActionText() {
        return ksNativeAd.getActionDescription();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdType() {
        // Material type 1 maps to ad type 4, any other material type to 1.
        return ksNativeAd.getMaterialType() == 1 ? 4 : 1;
    }

    @Override
    public void bindAdToView(NativeAdContainer container, List<View> clickViews, List<View> creativeViews,
                             MGNativeAd.NativeAdInteractCallback callback) {
        // A null or childless container fails with error 4001: the platform gets an event -1
        // carrying this data and the error, and the app callback gets the same error.
        if (container == null || container.getChildCount() <= 0) {
            AdError error = new AdError(4001, "The ads view container is null or has no children.");
            eventListener.onEvent(new AdEvent(-1, this, error));
            callErrorCallback(callback, error);
            return;
        }
        checkRemoveGDTView(container);
        eventListener.onEvent(new AdEvent(3, this));
        // Click and creative views are merged into one list; a null list is skipped, so passing
        // both as null registers only the container.
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        ksNativeAd.registerViewForInteraction(container, views, new KuaiShouNativeV2InteractionListener(this, callback));
    }
}
