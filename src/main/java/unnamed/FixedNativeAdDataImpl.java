/*
 * Exposes one ADX NativeAdData as a structured native data item, with every getter returning the
 * wrapped object's value unchanged. bindAdToView first sends an AdEvent of type 3 with this item
 * to the listener. It then binds the container through ADX with a FixedNativeInteractionListener,
 * which forwards show, click and error events both to the listener and to the app's callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

/**
 * 将ADX返回的NativeAdData包装为原生数据实体，提供图片地址、标题、描述等结构化数据
 */
class FixedNativeAdDataImpl extends AbstractNativeData {

    /**
     * Set once in the constructor; every getter and bindAdToView read from it.
     */
    private NativeAdData adData;
    AdEventListener listener;

    FixedNativeAdDataImpl(NativeAdData data, AdEventListener listener) {
        this.adData = data;
        this.listener = listener;
    }

    @Override
    public List<String> getImageUrlList() {
        return adData.getImageUrlList();
    }

    @Override
    public String getImageUrl() {
        return adData.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public String getActionText() {
        return adData.getActionText();
    }

    @Override
    public Bitmap getAdLogo() {
        return adData.getAdLogo();
    }

    @Override
    public int getAdType() {
        return adData.getAdType();
    }

    @Override
    public void bindAdToView(NativeAdContainer container, List<View> clickView, List<View> creativeView, MGNativeAd.NativeAdInteractCallback callback) {
        if (this.listener != null) {
            this.listener.onEvent(new AdEvent(3, this));
        }
        // The app callback is wrapped rather than passed directly, so that the listener also
        // receives show, click and error events.
        adData.bindAdToView(container, clickView, creativeView,
                new FixedNativeInteractionListener(this, callback));
    }
}
