// Stand-in for the Mintegral ad SDK's banner view (com.mintegral.msdk.out.MTGBannerView): a plain banner that loads for a unit id and reports its impression when put on screen.
package com.mintegral.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandInAdView;

/**
 * load reports success for a non-empty unit id, attaching to a window reports an impression, and
 * release drops the listener and removes the view.
 */
public class MTGBannerView extends StandInAdView {
    private String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context, "Mintegral banner");
        onClick(() -> {
            if (listener != null) listener.onClick();
        });
    }

    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        if (allow) {
            onClose(() -> {
                if (listener != null) listener.onCloseBanner();
            });
        }
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        onMain(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed("unit id is empty");
            } else {
                listener.onLoadSuccessed();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onMain(() -> {
            if (listener != null) listener.onLogImpression();
        });
    }

    public void release() {
        listener = null;
        remove();
    }
}
