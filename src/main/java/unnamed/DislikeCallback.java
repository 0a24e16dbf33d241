/*
 * Handles the result of the SDK's dislike dialog for an express native ad owned by
 * ExpressTTNativeAdInstance. When the user makes a selection, it detaches the ad view from its
 * parent, reports event 6 to the optional listener, then posts DislikeCloseRunnable so the owner's
 * close callback runs on the main thread.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final ExpressTTNativeAdInstance owner;
    final AdEventListener listener;

    DislikeCallback(ExpressTTNativeAdInstance ownerP, AdEventListener listenerP) {
        owner = ownerP;
        listener = listenerP;
    }

    @Override
    public void onSelected(int position, String value) {
        View expressAdView = owner.ad.getExpressAdView();
        if (expressAdView != null
                && expressAdView.getParent() != null) {
            ViewGroup expressParent = (ViewGroup) (expressAdView.getParent());
            expressParent.removeView(expressAdView);
        }
        if (listener != null) listener.onEvent(new AdEvent(6));
        MainThreadScheduler.post(new DislikeCloseRunnable(this));
    }

    /**
     * Cancelling the dialog leaves the ad view where it is.
     */
    @Override
    public void onCancel() {
    }
}
