/*
 * Builds a JSON object from the holder's ad bean, time, score and action through createNativeData,
 * passes it to the page's setData function, and then reports the ad as present to the splash
 * listener.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.splash.SplashNativeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushes the splash data into the web page.
 */
public class SplashDataLoader implements Runnable {

    final SplashNativeView.NativeDataHolder holder;

    public SplashDataLoader(SplashNativeView.NativeDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = this.holder.view.createNativeData(SplashNativeView.NativeDataHolder.getAdBean(this.holder), SplashNativeView.NativeDataHolder.getTime(this.holder), SplashNativeView.NativeDataHolder.getScore(this.holder), SplashNativeView.NativeDataHolder.getAction(this.holder));
            LogUtil.v("ValretixAds_SplashNativeView", "jsonObject: " + jsonObject.toString());
            // The object's string form is concatenated directly into a javascript: URL, so setData
            // receives it as an object literal.
            this.holder.view.mWebView.loadUrl("javascript:setData(" + jsonObject + ")");
            // Show success now.
            if (this.holder.view.mSplashAdListener != null) {
                this.holder.view.mSplashAdListener.onAdsPresent(this.holder.view.mOurBlockId);
            }
        } catch (JSONException e) {
            // When createNativeData throws, both the page call and onAdsPresent are skipped.
            e.printStackTrace();
        }
    }
}
