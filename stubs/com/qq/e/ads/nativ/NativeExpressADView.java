// Stands in for the GDT SDK (com.qq.e): one native express ad, a plain view with a close control.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

public class NativeExpressADView extends StandInAd {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData();

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context, "GDT native");
        this.listener = listener;
        wire(() -> listener.onADExposure(this), () -> listener.onADClicked(this), () -> listener.onADClosed(this));
    }

    public void render() {
        StandInAd.onMain(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        // nothing to free: the stand-in holds no player or download
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** What the ad holds; the stand-in's is always a single image (pattern type 1). */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
