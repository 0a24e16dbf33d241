/*
 * Wraps one Mintegral Campaign as an express native ad. The constructor builds a native view
 * through ExpressNativeViewFactory and attaches render, close and media-click listeners that all
 * point back at this instance. A caller registers its interaction callback, then calls render,
 * which registers the view and its clickable children with the adapter and schedules
 * ExpressRenderTask. destroy undoes both registrations. The listener and task classes read the
 * package-private fields below directly.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.room_mobvista.platform.nativead.ExpressMintegralNativeAdAdapter;
import com.valretix.room_mobvista.platform.nativead.ExpressNativeViewFactory;
import com.valretix.room_mobvista.platform.nativead.IExpressNativeView;

import java.util.List;

public class ExpressMintegralNativeAdInstance implements ExpressNativeAdData {

    private final String logTag;
    private int layoutType;
    private ExpressMintegralNativeAdAdapter adapter;
    private Activity activity;
    private int patternType;
    /**
     * Set by setNativeAdInteractionListener. Every render, failure and close path checks it for
     * null, so events that fire before it is set reach no caller.
     */
    MGExpressAd.ExpressAdInteractCallback expressInteractCallback;

    IExpressNativeView<Campaign> nativeView;
    Campaign campaign;
    AdEventListener eventListener;
    /**
     * Lets ExpressRenderTask emit its render event only once, however often render is called.
     */
    boolean renderReported = false;

    public ExpressMintegralNativeAdInstance(ExpressMintegralNativeAdAdapter adapter,
                                            Campaign campaign, AdEventListener listener) {
        logTag = "ValretixAds_ExpressMintegralNativeAdInstance#" + (campaign != null ? campaign.getId() : null);
        this.adapter = adapter;
        this.campaign = campaign;
        this.eventListener = listener;
        this.activity = adapter.getActivity();
        this.patternType = this.campaign.getType();
        // Runs last because initNativeView reads the activity field assigned just above.
        initNativeView(adapter);
    }

    private void initNativeView(ExpressMintegralNativeAdAdapter adapter) {
        nativeView = ExpressNativeViewFactory.createNativeView(activity, layoutType);
        nativeView.setOnRenderListener(new ExpressRenderListener(this));
        nativeView.setOnCloseListener(new ExpressCloseListener(this));
        nativeView.setOnMediaViewClickListener(new ExpressMediaViewClickListener(this, adapter));
    }

    @Override
    public View getExpressNativeAdView() {
        return nativeView.getView();
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        expressInteractCallback = callback;
        // The callback is also registered with the adapter for this campaign; destroy removes it
        // through unregisterInteractionListener.
        adapter.registerInteractionListener(campaign, callback);
    }

    @Override
    public int getAdPatternType() {
        return patternType;
    }

    @Override
    public void render() {
        // 注册Native View
        try {
            View view = nativeView.getView();
            List<View> list = nativeView.getClickableViewList();
            // After a successful registration, ExpressRenderTask does the rendering and the
            // failure report below is skipped. A false return or any exception falls through to
            // that report.
            if (adapter.registerView(view, list, campaign)) {
                MainThreadScheduler.runOnUiThread(new ExpressRenderTask(this));
                return;
            } else {
        LogUtil.e(logTag, "[Mintegral] express native ad render fail, reason : register view failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(logTag, "[Mintegral] express native ad render fail: " + e);
        }
        // 渲染失败
        if (expressInteractCallback != null) {
            // Code 1003 is the same one RenderFailTask sends, so the callback gets the same code
            // for a failed view registration and for a failed render.
            String errorMsg = "[Mintegral] Express native view register view fail.";
            expressInteractCallback.onRenderFailed(1003, errorMsg);
        }
    }

    @Override
    public void destroy() {
        // The view is unregistered from the adapter before nativeView.destroy, then nativeView is
        // set to null, so a second destroy skips this block. getExpressNativeAdView and render
        // must not be called afterwards.
        if (nativeView != null) {
            if (adapter != null) {
                adapter.unregisterView(nativeView.getView(), campaign);
            }
            nativeView.destroy();
            nativeView = null;
        }
        if (adapter != null) {
            adapter.unregisterInteractionListener(campaign);
        }
        activity = null;
    }
}
