/*
 * Receives the result of the average-color task started by YsSplashCacheListener, stores red,
 * green and blue on the splash's mNativeAdBean, and then calls invokeCacheReadyIfHtmlOk on the
 * splash, on success and on failure alike.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.platform.splash.Valretix_YSSplash;

class AverageColorCallback implements RGBAverageTask.Callback {
    final YsSplashCacheListener owner;

    AverageColorCallback(YsSplashCacheListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int red, int green, int blue, int alpha) {
        LogUtil.v(Valretix_YSSplash.TAG, "The average color was calculated successfully, " +
                "(r, g, b) -> (" + red + ", " + green + ", " + blue + ").");
        // Alpha is neither logged nor stored; only the three color channels reach the bean.
        this.owner.splash.mNativeAdBean.red = red;
        this.owner.splash.mNativeAdBean.green = green;
        this.owner.splash.mNativeAdBean.blue = blue;
        this.owner.splash.invokeCacheReadyIfHtmlOk(this.owner.splash.mNativeAdBean);
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtil.w(Valretix_YSSplash.TAG, "Failed to calculate the average color, error msg is " + errorMsg);
        // On failure the bean keeps whatever color values it already had, yet the same readiness
        // call still runs.
        this.owner.splash.invokeCacheReadyIfHtmlOk(this.owner.splash.mNativeAdBean);
    }
}
