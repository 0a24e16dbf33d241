// Stands in for the GDT SDK (com.qq.e): loader of NativeUnifiedADData (the app draws the ad and binds it).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes exactly count local ads without any network request, needing only the placement id.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        String missing = StandInAd.missingId(false, null, posId);
        StandInAd.onMain(() -> {
            if (missing != null) {
                listener.onNoAD(StandInAd.idError(missing));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
