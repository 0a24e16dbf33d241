// Stand-in for the Mintegral ad SDK's native ad loader (com.mintegral.msdk.out.MtgNativeHandler): a unit id gives "ad_num" plain campaigns.
package com.mintegral.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mintegral.msdk.StandInAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private int loaded;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /** Nothing to track: the plain ads open no landing page and download nothing. */
    public void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
    }

    public void load() {
        StandInAdView.onMain(() -> {
            String unitId = (String) properties.get("unit_id");
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("unit id is empty");
                return;
            }
            Object count = properties.get("ad_num");
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = count instanceof Integer ? (Integer) count : 1; i > 0; i--) {
                campaigns.add(new Campaign(unitId + "-" + ++loaded));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    /** Reports the impression; a tap on the view or a click view is a click. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        View.OnClickListener click = v -> StandInAdView.onMain(() -> listener.onAdClick(campaign));
        view.setOnClickListener(click);
        for (View clickView : clickViews) {
            clickView.setOnClickListener(click);
        }
        StandInAdView.onMain(() -> listener.onLoggingImpression(0));
    }

    /** Takes the view's clicks back. */
    public void unregisterView(View view, Campaign campaign) {
        view.setOnClickListener(null);
    }
}
