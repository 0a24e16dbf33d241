/*
 * Fetches one express native ad view through the SDK's NativeExpressAD and relays its events to an
 * AuNativeAdListener. loadAd saves the listener and position, fails early when the SDK class is
 * absent, builds the SDK object on first use and requests an ad. The SDK then calls back into this
 * same object. It passes load, error, exposure, click and close events to the saved listener, and
 * also sends exposure and click to AdStatReporter.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdapter implements NativeExpressAD.NativeExpressADListener, NativeAdapter {

    private AuNativeAdListener listener;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;
    /**
     * Position from the latest loadAd call, used when exposure and click statistics are reported.
     */
    private AdPosition adPosition;

    @Override
    public void loadAd(Activity activity, AdPosition adPosition, NativeAdSize adSize, AuNativeAdListener customParams) {
        listener = customParams;
        this.adPosition = adPosition;
        // Probing by class name lets a build without this SDK fail through the listener instead of
        // failing on the constructor below.
        if (ClassChecker.isClassMissing("com.qq.e.ads.nativ.NativeExpressAD")) {
            if (listener != null)
                listener.onNativeAdError(AdErrorMessages
                        .adLoadFailedMessage("Native", AdErrorMessages
                                .sdkClassNotFoundMessage(
                                        "com.qq.e.ads.nativ.NativeExpressAD")));
            return;
        }
        // Without a caller size the ad fills the width and chooses its own height; a given
        // NativeAdSize replaces both values.
        ADSize gdtSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (adSize != null) {
            gdtSize = new ADSize(adSize.getWidth(), adSize.getHeight());
        }
        PlatformData data = AdPositionMetaProvider
                .getPlatformData(adPosition.platformName);
        // The SDK object is built only on the first call, so the activity, size and app id from
        // that call stay in use for every later load on this instance.
        if (nativeExpressAD == null) {
            nativeExpressAD = new NativeExpressAD(activity, gdtSize,data.appId, adPosition.positionId, this);
        }
        loadAdInternal();
    }

    public void loadAdInternal(){
        if (nativeExpressAD != null){
            // Asks for one ad; onADLoaded uses only the first view in the list.
            nativeExpressAD.loadAD(1);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        UnionLog.logInfo("GdtNativeExpressAd", "ad size = " + list.size());
        // An empty list reports nothing to the listener.
        if (list != null && list.size() > 0) {
            // The previous view is destroyed before it is replaced, so this adapter holds at most
            // one loaded view.
            if (adView != null) {
                adView.destroy();
            }
            adView = list.get(0);
            adView.render();
            if (listener != null) {
                // The view is handed over right after render() starts, without waiting for
                // onRenderSuccess.
                listener.onNativeAdLoaded(adView);
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (listener != null)
            listener.onNativeAdError(AdErrorMessages
                    .adLoadFailedMessage("Native", "native ad render fail"));
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onNativeAdExposure();
            AdStatReporter.reportShow(adPosition, "4");
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onNativeAdClicked();
            AdStatReporter.reportClick(adPosition, "4");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onNativeAdClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener == null)
            return;
        // A null AdError still produces an error callback, carrying a fixed fallback text in place
        // of a code and message.
        if (adError != null) {
            listener.onNativeAdError(AdErrorMessages
                    .adLoadFailedMessage("Native", adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            listener
                    .onNativeAdError(AdErrorMessages.adLoadFailedMessage("Native", "未知错误"));
        }
    }
}
