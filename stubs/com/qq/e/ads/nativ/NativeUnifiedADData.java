// Stands in for the GDT SDK (com.qq.e): one unified native ad's data, filled from the placement id; bound views report exposure and clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandInAd;

import java.util.Collections;
import java.util.List;

/**
 * Local ad data whose texts and image urls come from the placement id; each bind reports exposure
 * once, and onADError and onADStatusChanged never fire.
 */
public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    public String getImgUrl() {
        return StandInAd.imageUrl(posId, "image");
    }

    public String getIconUrl() {
        return StandInAd.imageUrl(posId, "icon");
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT stand-in ad for placement " + posId;
    }

    /** 1: a still image. */
    public int getAdPatternType() {
        return 1;
    }

    /** Clicks on the click views report onADClicked; the container on a window reports onADExposed. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        Runnable exposed = () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        };
        if (container.isAttachedToWindow()) {
            StandInAd.onMain(exposed);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removed at the first attach, so a later reattach reports no second exposure.
                    container.removeOnAttachStateChangeListener(this);
                    StandInAd.onMain(exposed);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }
}
