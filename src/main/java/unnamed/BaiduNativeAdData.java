/*
 * Wraps one Baidu NativeResponse as generic native ad data, exposing its texts, images and
 * material type and binding it to a host view. With no response held, the getters return null,
 * empty strings or 0. bindAdToView checks the container, records the impression and makes this
 * object the click listener of the container and of each given view. onClick then passes clicks to
 * Baidu, to the event listener and to the callback stored by the latest bind. Failures go to both
 * the event listener and the per-bind callback, except a missing response during binding, which
 * reaches only the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

public class BaiduNativeAdData extends AbstractNativeData implements View.OnClickListener {

    private AdEventListener eventListener;
    private NativeResponse nativeResponse;
    /**
     * Both lists get the same click listener, and onClick does not tell their views apart.
     */
    private List<View> clickViews, extraClickViews;
    /**
     * Stored by the latest bindAdToView; onClick reports clicks and errors to whichever callback
     * that bind supplied.
     */
    private MGNativeAd.NativeAdInteractCallback interactCallback;

    // Baidu native ads data
    public BaiduNativeAdData(AdEventListener eventListener, NativeResponse adData) {
        this.eventListener = eventListener;
        this.nativeResponse = adData;
    }

    @Override
    public List<String> getImageUrlList() {
        // Unlike the string getters, this returns null rather than an empty value when no response
        // is held.
        if (nativeResponse == null) {
            return null;
        }
        return nativeResponse.getMultiPicUrls();
    }

    @Override
    public String getImageUrl() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getTitle() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getTitle();
    }

    @Override
    public String getDescription() {
        if (nativeResponse == null) {
            return "";
        }
        return nativeResponse.getDesc();
    }

    @Override
    public String getActionText() {
        if (nativeResponse == null) {
            return "";
        }
        // The button text depends on whether the ad downloads an app: a download label for app
        // ads, a view-details label otherwise.
        return nativeResponse.isDownloadApp() ? "立即下载" : "查看详情";
    }

    @Override
    public int getAdType() {
        if (nativeResponse == null) {
            return 0;
        }
        // NORMAL material maps to 1 and VIDEO to 4; any other material type gives 0, as a missing
        // response does.
        NativeResponse.MaterialType materialType = nativeResponse.getMaterialType();
        if (NativeResponse.MaterialType.NORMAL.equals(materialType)) {
            return 1;
        } else if (NativeResponse.MaterialType.VIDEO.equals(materialType)) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public void bindAdToView(NativeAdContainer container, List<View> clickViews, List<View> extraClickViews,
            MGNativeAd.NativeAdInteractCallback callback) {
        // Android's isShown is false when the view or any ancestor is hidden or detached from a
        // window, so binding into an off-screen container fails here with error 4001.
        if (container == null || !container.isShown()) {
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this, new AdError(4001, "Native ads view container is null or invisible.")));
            }
            callErrorCallback(callback, new AdError(4001, "Native ads view container is null or invisible."));
            return;
        }
        if (container.getChildCount() <= 0) {
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this, new AdError(4001, "The ads view container has not children.")));
            }
            callErrorCallback(callback, new AdError(4001, "The ads view container has not children."));
            return;
        }
        // A missing response is reported to the callback only; the event listener is not told.
        if (nativeResponse == null) {
            callErrorCallback(callback, new AdError(-1, "Unknown error!"));
            return;
        }

        checkRemoveGDTView(container);
        container.setOnClickListener(this);
        if (eventListener != null) {
            // Event 3 is sent before Baidu records the impression and event 4 after it, so
            // listeners receive them in that order.
            eventListener.onEvent(new AdEvent(3, this));
        }
        nativeResponse.recordImpression(container);
        if (eventListener != null) {
            eventListener.onEvent(new AdEvent(4, this));
        }
        callShowAdCallback(callback);
        // onClick receives only the clicked view, so the lists and callback are kept here for it
        // to use.
        this.clickViews = clickViews;
        this.extraClickViews = extraClickViews;
        this.interactCallback = callback;
        // Either list may be null; each view in a non-null list gets this object as its click
        // listener, replacing any listener it had.
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(this);
            }
        }
        if (extraClickViews != null) {
            for (View view : extraClickViews) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (nativeResponse != null) {
            // Baidu receives the actual clicked view, which may be the container or one of the
            // bound views.
            nativeResponse.handleClick(v);
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(5, this, v));
            }
            callClickAdCallback(interactCallback);
        } else {
            LogUtil.e("The ad view is clicked, but the ad data instance is null.");
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this, new AdError(-1, "Unknown error!")));
            }
            callErrorCallback(interactCallback, new AdError(-1, "Unknown error!"));
        }
    }

    @Override
    public Bitmap getAdLogo() {
        // Baidu Native Ads haven't logo image.
        return null;
    }
}
