/*
 * Exposes one GDT express native ad view through the platform's ExpressNativeAdData interface.
 * Rendering, destroying and registering an interaction callback are forwarded to the view or to
 * the ExpressGDTNativeAd that produced it. Events go to the given AdEventListener.
 */
package unnamed;

import android.view.View;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.room_gdt.platform.nativead.ExpressGDTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTExpressNativeAdWrapper implements ExpressNativeAdData {
    /**
     * Guards the type 3 event so it is sent on the first successful render only.
     */
    private boolean rendered = false;
    private ExpressGDTNativeAd expressAd;
    private NativeExpressADView expressView;
    private AdEventListener listener;

    public GDTExpressNativeAdWrapper(ExpressGDTNativeAd expressAd, NativeExpressADView nativeExpressADView, AdEventListener listener) {
        this.expressAd = expressAd;
        this.expressView = nativeExpressADView;
        this.listener = listener;
    }

    @Override
    public View getExpressNativeAdView() {
        return expressView;
    }

    @Override
    public void render() {
        if (null != expressView) {
            // The view is rendered on every call, but only the first call sends event 3.
            expressView.render();
            if (!rendered) {
                rendered = true;
                if (null != listener) {
                    listener.onEvent(new AdEvent(3));
                }
            }
        } else {
            // With no view there is nothing to render, so only an error event with code -1 goes
            // out.
            if (null != listener) {
                listener.onEvent(new AdEvent(-1, this, new AdError(-1, "Unknown error!")));
            }
        }
    }

    @Override
    public void destroy() {
        if (null != expressAd) {
            // expressAd is cleared after unregistering, so a second destroy skips this step. The
            // view's destroy still runs again.
            expressAd.unregisterInteractionListener(expressView);
            expressAd = null;
        }
        if (null != expressView) {
            expressView.destroy();
        }
    }

    @Override
    public int getAdPatternType() {
        // Returns 0 when there is no view or no bound data; otherwise the SDK pattern type is
        // returned unchanged.
        if (null != expressView && null != expressView.getBoundData()) {
            return expressView.getBoundData().getAdPatternType();
        }
        return 0;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        // Does nothing once destroy has cleared expressAd.
        if (expressAd != null) {
            expressAd.registerInteractionListener(expressView, callback);
        }
    }
}
