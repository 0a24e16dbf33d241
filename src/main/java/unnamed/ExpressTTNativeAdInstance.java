/*
 * Wraps one SDK express native ad so the ad layer can fetch its view, render it once and destroy
 * it. The constructor attaches listeners to the ad, and each listener is given this instance. The
 * interaction listener is always attached. The video listener is attached only in video image
 * mode, the dislike callback only when the adapter has an Activity, and the download listener only
 * for the download interaction type. A null ad is tolerated: the view getter returns null,
 * getAdPatternType returns -1, and render posts a NullAdRunnable to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.room_toutiao.platform.nativead.ExpressTTNativeAdAdapter;

class ExpressTTNativeAdInstance implements ExpressNativeAdData {
    private final String logTag = "ValretixAds_ExpressTTNativeAdInstance";
    private ExpressTTNativeAdAdapter adapter;
    private AdEventListener listener;
    private boolean rendered = false;
    /**
     * Set through setNativeAdInteractionListener. It is volatile so that a write is seen by a
     * thread that reads it later.
     */
    volatile MGExpressAd.ExpressAdInteractCallback interactCallback;
    TTNativeExpressAd ad;

    ExpressTTNativeAdInstance(@NonNull ExpressTTNativeAdAdapter adapter,
                              TTNativeExpressAd ad,
                              AdEventListener listener) {
        this.adapter = adapter;
        this.ad = ad;
        this.listener = listener;
        if (this.ad != null) {
            this.ad.setExpressInteractionListener(new ExpressInteractionAdapter(this, listener));
            if (this.ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                //是视频类型的广告，请设置视频的回调
                this.ad.setVideoAdListener(new ExpressVideoListener(this));
            }

            // The SDK's dislike callback takes an Activity, so when the adapter has none, no
            // dislike callback is attached.
            Activity activity = this.adapter.getActivity();
            if (null != activity) {
                this.ad.setDislikeCallback(activity, new DislikeCallback(this, listener));
            }

            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ad.setDownloadListener(new ExpressTTDownloadListener(this));
            }
        }
    }

    @Override
    public View getExpressNativeAdView() {
        View expressAdView = null;
        if (null != ad) {
            expressAdView = ad.getExpressAdView();
            // Android will not add a view that already has a parent. An attached view is therefore
            // detached first, so the caller can put it in a new container.
            if (null != expressAdView && expressAdView.getParent() != null) {
                ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
            }
        }
        return expressAdView;
    }

    @Override
    public int getAdPatternType() {
        return ad != null ? ad.getImageMode() : -1;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        this.interactCallback = callback;
    }

    @Override
    public void render() {
        if (null != ad) {
            // 只渲染一次
            if (!rendered) {
                // The flag is set before ad.render(), so any later call does nothing and
                // AdEvent(3) is sent at most once per instance.
                rendered = true;
                ad.render();

                if (listener != null) {
                    listener.onEvent(new AdEvent(3));
                }
            }
        } else {
            // With no ad, nothing is rendered; the NullAdRunnable is posted to the main thread
            // instead of being run inline.
            MainThreadScheduler.post(new NullAdRunnable(this));
        }
    }

    @Override
    public void destroy() {
        // destroy does not reset rendered, so a destroyed instance still ignores render.
        if (ad != null) {
            ad.destroy();
        }
    }

}
