/*
 * Adapts a loaded QYSTemplate to ExpressNativeAdData. Every forward to the app's callback is
 * skipped while setNativeAdInteractionListener has not been called, so early events are dropped.
 * The one exception is the show, which still reaches the template's event listener.
 */
package com.valretix.room_qys.platfom.template;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGExpressAd;

/**
 * The QYS template ad a QYSTemplate loaded: its view is the template's container, render has the
 * SDK show the ad in it. The SDK's show, click and close come through QYSTemplateListener to this
 * object (the template's interaction listener), which counts the show and passes them on.
 */
public class QYSTemplateData implements ExpressNativeAdData, MGExpressAd.ExpressAdInteractCallback {

    private final QYSTemplate mTemplate;
    private MGExpressAd.ExpressAdInteractCallback mCallback;

    public QYSTemplateData(QYSTemplate template) {
        mTemplate = template;
        // Registering here means the template reports to this object from the moment it is
        // wrapped, before any app callback is set.
        template.setInteractListener(this);
    }

    @Override
    public View getExpressNativeAdView() {
        return mTemplate.getAdView();
    }

    @Override
    public void render() {
        // The app's onRender is posted, so it runs after render returns; the template's own
        // onRender below runs at once.
        MainThreadScheduler.post(this::onRender);
        mTemplate.onRender();
    }

    @Override
    public void destroy() {
        // Destroy only takes the template's view out of its parent, when that parent is a
        // ViewGroup.
        View view = mTemplate.getAdView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public void onRender() {
        if (mCallback != null) {
            mCallback.onRender();
        }
    }

    @Override
    public void onRenderFailed(int code, String message) {
        if (mCallback != null) {
            mCallback.onRenderFailed(code, message);
        }
    }

    @Override
    public void onShow() {
        if (mTemplate.getAdEventListener() != null) {
            // The show goes to the event listener with the template as its source, and it goes
            // there before the app's callback hears it.
            mTemplate.getAdEventListener().onEvent(new AdEvent(4, mTemplate));
        }
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    @Override
    public void onShowFailed(int code, String message) {
        if (mCallback != null) {
            mCallback.onShowFailed(code, message);
        }
    }

    @Override
    public void onClick() {
        if (mCallback != null) {
            mCallback.onClick();
        }
    }

    @Override
    public void onClose() {
        if (mCallback != null) {
            mCallback.onClose();
        }
    }
}
