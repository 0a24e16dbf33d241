// Stand-in for the Baidu ad SDK's banner view (com.baidu.mobads.AdView): a plain banner, ready once made with an ad id.
package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AdView extends StandInAdView {
    private AdViewListener listener;

    /** Loads at once: the listener set right after hears onAdReady, or onAdFailed without an ad id. */
    public AdView(Context context, AdSize size, String adId) {
        super(context, "Baidu banner");
        onClick(() -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        onClose(() -> {
            if (listener != null) listener.onAdClose(new JSONObject());
        });
        onMain(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed("ad id is empty");
            } else {
                listener.onAdReady(this);
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onMain(() -> {
            if (listener != null) listener.onAdShow(new JSONObject());
        });
    }

    public void destroy() {
        listener = null;
        remove();
    }
}
