/*
 * Adapts one unified native ad object from the GDT SDK to the platform's AbstractNativeData
 * contract. Getters read the wrapped data, with fallbacks when it is null. bindAdToView checks the
 * host container, wraps its first child in the SDK's own NativeAdContainer when needed, and binds
 * the ad with a click-view list. It then installs a FixedGDTNativeAdEventListener. That listener
 * turns later exposure, click and error callbacks into AdEvents on the shared listener field and
 * into calls on the caller's interaction callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

public class FixedGDTNativeAdData extends AbstractNativeData {
    /**
     * Package-private so FixedGDTNativeAdEventListener can reach it through its owner; may be
     * null, and every use checks it first.
     */
    AdEventListener listener;
    private NativeUnifiedADData adData;

    FixedGDTNativeAdData(AdEventListener listener, NativeUnifiedADData adData) {
        this.listener = listener;
        this.adData = adData;
    }

    public NativeUnifiedADData getNativeData() {
        return adData;
    }

    @Override
    public List<String> getImageUrlList() {
        // A null adData yields a null list here, while the single-string getters below return an
        // empty string instead.
        return null != adData ? adData.getImgList() : null;
    }

    @Override
    public String getImageUrl() {
        return null != adData ? adData.getImgUrl() : "";
    }

    @Override
    public String getIconUrl() {
        return null != adData ? adData.getIconUrl() : "";
    }

    @Override
    public String getTitle() {
        return null != adData ? adData.getTitle() : "";
    }

    @Override
    public String getDescription() {
        return null != adData ? adData.getDesc() : "";
    }

    @Override
    public int getAdType() {
        if (null != adData) {
            // map the GDT pattern type to the SDK's ad type
            int gdtType = adData.getAdPatternType();
            // Maps the SDK pattern type to the platform ad type: 1→2, 2→4, 3→3, 4→1. Any other
            // value, or a null adData, falls through to 0.
            switch (gdtType) {
                case 1:
                    return 2;
                case 2:
                    return 4;
                case 3:
                    return 3;
                case 4:
                    return 1;
            }
        }
        return 0;
    }

    @Override
    public void bindAdToView(NativeAdContainer container,
                             List<View> clickViews,
                             List<View> customViews,
                             MGNativeAd.NativeAdInteractCallback callback) {
        // A missing or not-shown container fails fast with code 4001, reported both as a -1
        // AdEvent and through the error callback.
        if (null == container || !container.isShown()) {
            if (null != listener) {
                listener.onEvent(new AdEvent(-1, this, new AdError(4001, "Native ads view container is null or invisible.")));
            }
            callErrorCallback(callback, new AdError(4001, "Native ads view container is null or invisible."));
            return;
        }

        int count = container.getChildCount();
        // The first child is the ad layout to bind, so an empty container is reported as the same
        // 4001 failure.
        if (count <= 0) {
            if (null != listener) {
                listener.onEvent(new AdEvent(-1, this, new AdError(4001, "The ads view container has not children.")));
            }
            callErrorCallback(callback, new AdError(4001, "The ads view container has not children."));
            return;
        }

        if (null != adData) {
            // bind adData to AdContainer
            View content = container.getChildAt(0);
            com.qq.e.ads.nativ.widget.NativeAdContainer nativeAdContainer;
            // The SDK binds to its own container type. All views are removed, and the first child
            // is moved into a new SDK container that takes its place. An existing SDK container is
            // reused as is, so a repeated bind does not nest wrappers.
            if (!isGDTADContainer(content)) {
                LogUtil.d("不是GDTADContainer, 添加...");
                container.removeAllViews();
                nativeAdContainer = new com.qq.e.ads.nativ.widget.NativeAdContainer(container.getContext());
                nativeAdContainer.addView(content);
                container.addView(nativeAdContainer);
            } else {
                LogUtil.d("已经是GDTADContainer, 不进行操作...");
                nativeAdContainer = (com.qq.e.ads.nativ.widget.NativeAdContainer) content;
            }
            // The caller's list is modified in place. The wrapper is added, then any custom views.
            // If clickViews is null, customViews are ignored too and null is passed on to the SDK.
            if (null != clickViews) {
                clickViews.add(nativeAdContainer);
                if (null != customViews) {
                    clickViews.addAll(customViews);
                }
            }
            if (null != listener) {
                // Event 3 is sent before the SDK bind call.
                listener.onEvent(new AdEvent(3, this));
            }

            adData.bindAdToView(container.getContext(), nativeAdContainer, (FrameLayout.LayoutParams) null, clickViews);
            // Installed after binding; exposure, click and error callbacks from the SDK arrive
            // through this listener.
            adData.setNativeAdEventListener(new FixedGDTNativeAdEventListener(this, callback));
        } else {
            if (null != listener) {
                listener.onEvent(new AdEvent(-1, this, new AdError(-1, "Unknown error!")));
            }
            callErrorCallback(callback, new AdError(-1, "Unknown error!"));
        }
    }

    @Override
    public String getActionText() {
        // Fixed action text, returned whatever the ad data contains.
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }
}
