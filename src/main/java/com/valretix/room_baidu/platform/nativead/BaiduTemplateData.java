/*
 * Wraps one Baidu native response as a template ad. The constructor builds the SDK's XNativeView
 * for the response when an activity is given. render registers that view with the response, using
 * a listener the template builds around this object. The show, click and close callbacks here are
 * each forwarded to the app's callback when one is set, and a show is also reported to the
 * template's event listener.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGExpressAd;

/**
 * One Baidu template ad: the SDK's native view of the response, sized as the slot asks. Render
 * registers the view with the SDK, whose exposure and click come back through the template's
 * ProxyListener to this object, which counts the show and passes them to the app's callback.
 */
public class BaiduTemplateData implements ExpressNativeAdData, MGExpressAd.ExpressAdInteractCallback {

    private final NativeResponse mResponse;
    private final BaiduTemplate mTemplate;
    private XNativeView mView;
    private MGExpressAd.ExpressAdInteractCallback mCallback;

    public BaiduTemplateData(NativeResponse response, BaiduTemplate template, Activity activity, AdSlot.ADSize adSize) {
        mResponse = response;
        mTemplate = template;
        // Without an activity no view is made, so getExpressNativeAdView returns null and render
        // fails with 1003.
        if (activity != null) {
            mView = new XNativeView(activity);
            // With no size the view fills its parent's width and wraps its height; otherwise it
            // takes the slot's exact width and height.
            mView.setLayoutParams(adSize == null
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
            mView.setNativeItem(response);
        }
    }

    @Override
    public View getExpressNativeAdView() {
        return mView;
    }

    @Override
    public void render() {
        if (mView == null) {
            onRenderFailed(1003, "The activity of the Baidu template ad is gone.");
            return;
        }
        // onRender is reported straight after registration, not from an SDK callback.
        mResponse.registerViewForInteraction(mView, mTemplate.getReactionListener(this));
        onRender();
    }

    @Override
    public void destroy() {
        // The view is detached from its parent before it is dropped; any render after destroy
        // reports 1003.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getAdPatternType() {
        // Video material maps to pattern 4, and any other material maps to 1.
        return NativeResponse.MaterialType.VIDEO.equals(mResponse.getMaterialType()) ? 4 : 1;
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
            // Event code 4 goes to the template's event listener before the app callback, so the
            // show is recorded even when the app has set no callback.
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
