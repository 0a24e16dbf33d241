/*
 * Starts a native ad load once SDK initialization reports back. onComplete builds the adapter's
 * MtgNativeHandler on first use and calls load. onError marks the adapter with status 4 and
 * reports the init failure to the event listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.mintegral.msdk.out.MtgNativeHandler;
import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.room_mobvista.platform.nativead.ExpressMintegralNativeAdAdapter;

import java.util.Map;

public class ExpressMintegralNativeLoadCallback implements RequestCallback {

    final ExpressMintegralNativeAdAdapter adapter;
    final Activity activity;
    final AdEventListener listener;

    public ExpressMintegralNativeLoadCallback(ExpressMintegralNativeAdAdapter adapter,
                                              Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object... params) {
        // The handler and its listener are built only while mtgNativeHandler is null, so later
        // completions reuse them and only call load again.
        if (adapter.mtgNativeHandler == null) {
            Map properties = MtgNativeHandler.getNativeProperties(adapter.getThirdPartyBlockId());
            properties.put("layout_type", 0);
            properties.put("ad_num", ExpressMintegralNativeAdAdapter.AD_NUM);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            adapter.mtgNativeHandler = new MtgNativeHandler(properties, activity);
            // Created as an inner instance bound to this adapter, so load results reach the same
            // event listener given to this callback.
            adapter.mtgNativeAdListener = adapter.new MtgNativeAdListener(listener);
            adapter.mtgNativeHandler.setAdListener(adapter.mtgNativeAdListener);
        }

        adapter.mtgNativeHandler.load();
    }

    /**
     * String.format without an explicit Locale is flagged by lint's DefaultLocale check, hence the
     * suppression. For code 5 and message timeout, the text reads "[Mintegral] Init SDK failed,
     * 5:timeout".
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onError(int errorCode, String errorMsg) {
        LogUtil.e("ValretixAds_ExpressMintegralNativeAdAdapter",
                String.format("[Mintegral] Init SDK failed, %d:%s", errorCode, errorMsg));
        adapter.setStatusCode(4);
        if (listener != null) {
            String message = String.format("[Mintegral] Init SDK failed, %d:%s", errorCode, errorMsg);
            listener.onEvent(new AdEvent(2,
                    new AdError(100102, message)));
        }
    }
}
