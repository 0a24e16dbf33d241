/*
 * Relays the SDK's express-ad interaction callbacks to two consumers: the optional
 * AdEventListener, which is called directly on the SDK's calling thread, and the owner's
 * interactCallback, which is reached through small runnables posted with MainThreadScheduler.
 * Clicks and shows go to both consumers, as events 5 and 4. Render success and render failure go
 * only to the posted runnables. Each method logs its arguments first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

class ExpressInteractionAdapter implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressTTNativeAdInstance owner;
    final AdEventListener listener;

    ExpressInteractionAdapter(ExpressTTNativeAdInstance ownerP, AdEventListener listenerP) {
        owner = ownerP;
        listener = listenerP;
    }

    /**
     * DefaultLocale is suppressed because String.format runs without an explicit Locale; the
     * formatted text is used only for a log line.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onAdClicked: %s, %d", view, type));
        if (listener != null) listener.onEvent(new AdEvent(5));
        MainThreadScheduler.post(new ExpressTTClickRunnable(this));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onAdShow(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onAdShow: %s, %d", view, type));
        if (listener != null) listener.onEvent(new AdEvent(4));
        MainThreadScheduler.post(new ExpressTTShowRunnable(this));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onRenderFail: %s, %s, %d", view, msg, code));
        // The code and message are copied into the runnable, so the main-thread callback receives
        // the values from this call.
        MainThreadScheduler.post(new ExpressRenderFailRunnable(this, code, msg));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onRenderSuccess: %s, %f, %f", view, width, height));
        MainThreadScheduler.post(new ExpressRenderRunnable(this));
    }
}
