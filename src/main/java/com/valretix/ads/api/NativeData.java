package com.valretix.ads.api;

import android.graphics.Bitmap;
import android.view.View;

import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.openapi.MGNativeAd;

import java.util.List;

/** One fixed native ad: its material for the app's own views, and the binding that reports show and click. */
public interface NativeData {

    /**
     * The getters below give material for the app's own views. Only bindAdToView reports show and
     * click.
     */
    List<String> getImageUrlList();

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    String getActionText();

    Bitmap getAdLogo();

    /** 1 image, 4 video, 0 unknown. */
    int getAdType();

    /** Binds the ad to the app's container (which must hold the ad's views); clicks on the given views are the ad's. */
    void bindAdToView(NativeAdContainer container, List<View> clickViews, List<View> creativeViews,
                      MGNativeAd.NativeAdInteractCallback callback);
}
