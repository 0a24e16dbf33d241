// Stands in for the GDT SDK (com.qq.e): native ad loader (data only; the app draws it).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes exactly count local ads without any network request; onADStatusChanged and onADError are
 * never called.
 */
public class NativeAD {
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        String missing = StandInAd.missingId(true, appId, posId);
        StandInAd.onMain(() -> {
            if (missing != null) {
                listener.onNoAD(StandInAd.idError(missing));
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeADDataRef(posId));
            }
            listener.onADLoaded(ads);
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }
}
