package com.valretix.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app's container for a fixed native ad's views, handed to NativeData.bindAdToView. */
public class NativeAdContainer extends FrameLayout {

    public enum ViewStatus {
        ATTACHED,
        DETACHED
    }

    public NativeAdContainer(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one used when the container is inflated from an XML
     * layout.
     */
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
