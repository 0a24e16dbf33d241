/*
 * Exposes close, click and skip callbacks to the splash page's JavaScript. Each is forwarded to
 * SplashNativeView's splash listener, and when no listener is set the callback only logs.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.valretix.platform.splash.SplashNativeView;

public class SplashNativeJsBridge implements NativeJavaScriptInterface {

    final SplashNativeView view;

    public SplashNativeJsBridge(SplashNativeView view) {
        this.view = view;
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        LogUtil.d("ValretixAds_SplashNativeView", "onClose");
        if (this.view.mSplashAdListener != null) {
            // A close from the page is reported under the view's mOurBlockId with a stay time of
            // 0.
            this.view.mSplashAdListener.onAdsDismissed(this.view.mOurBlockId, 0);
        }
    }

    @Override
    @JavascriptInterface
    public void onClick() {
        LogUtil.d("ValretixAds_SplashNativeView", "onClick");
        if (this.view.mSplashAdListener != null) {
            this.view.mSplashAdListener.onAdsClick(this.view.mOurBlockId);
        }
    }

    @Override
    @JavascriptInterface
    public void onSkip(long params) {
        LogUtil.d("ValretixAds_SplashNativeView", "onSkip:" + params);
        if (this.view.mSplashAdListener != null) {
            // Unlike the other two callbacks, skip passes the page's value on without any block
            // id.
            this.view.mSplashAdListener.onAdSkip(params);
        }
    }
}
