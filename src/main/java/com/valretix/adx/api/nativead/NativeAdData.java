package com.valretix.adx.api.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One ADX native ad: its creative for the app's own layout, and the binding that reports it. */
public interface NativeAdData {

    List<String> getImageUrlList();

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    String getActionText();

    Bitmap getAdLogo();

    int getAdType();

    void bindAdToView(ViewGroup adContainer, List<View> clickViews, List<View> additionalClickViews,
                      NativeAdInteractionListener listener);
}
