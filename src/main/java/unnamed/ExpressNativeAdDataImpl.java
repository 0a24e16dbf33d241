/*
 * Wraps one ADX NativeAdData as a template-rendered ad item. The app gets the view, sets its
 * interaction callback and calls render. Render sends an AdEvent of type 3 to the listener,
 * attaches a close listener and asks the view to render. AdxExpressRenderListener handles the
 * render result, and its chain of listeners and runnables reaches back into this object's adData,
 * expressView, listener and expressCallback fields. Each runnable reads expressCallback when it
 * runs, so it uses whichever callback is set at that moment.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.adx.comm.plugins.nativead.ExpressNativeView;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;

import java.util.List;

/**
 * 将ADX返回的NativeAdData包装为模板渲染的信息流广告数据
 */
class ExpressNativeAdDataImpl implements ExpressNativeAdData {

    private Activity activity;
    NativeAdData adData;
    AdEventListener listener;
    ExpressNativeView expressView;
    MGExpressAd.ExpressAdInteractCallback expressCallback;

    ExpressNativeAdDataImpl(Activity activity, NativeAdData data, AdEventListener listener) {
        this.activity = activity;
        this.adData = data;
        this.listener = listener;
    }

    @Override
    public View getExpressNativeAdView() {
        // render reuses a view created here instead of creating a new one.
        if (expressView == null) {
            expressView = new ExpressNativeView(activity);
        }
        return expressView;
    }

    /**
     * Appends every descendant of view in depth-first pre-order, leaving out view itself; a root
     * holding A (which holds B) and C gives the list A, B, C. A view that is not a ViewGroup adds
     * nothing.
     */
    final void collectChildViews(View view, List<View> viewsList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) view;
            for (int i = 0; i < viewParent.getChildCount(); i++) {
                View child = viewParent.getChildAt(i);
                viewsList.add(child);
                collectChildViews(child, viewsList);
            }
        }
    }

    @Override
    public void render() {
        LogUtil.d("[ExpressNativeAdData] #reder");
        // When adData is null, no render event is sent and no view is touched; failure code -1 is
        // posted to the UI thread instead.
        if (adData != null) {
            if (this.listener != null) {
                AdEvent innerEv = new AdEvent(3);
                this.listener.onEvent(innerEv);
            }
            // The view is also created here in case getExpressNativeAdView was never called before
            // render.
            if (expressView == null) {
                expressView = new ExpressNativeView(activity);
            }
            expressView.setOnCloseListener(new AdxExpressCloseClickListener(this));
            // 调用adx的render方法
            expressView.render(adData, new AdxExpressRenderListener(this));
        } else {
            // 调用错误回调
            MainThreadScheduler.runOnUiThread(new ExpressInvalidDataRunnable(this));
        }
    }

    @Override
    public void destroy() {
        // After destroy, pending runnables find expressCallback null and deliver nothing.
        activity = null;
        expressView = null;
        expressCallback = null;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        expressCallback = callback;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

}
