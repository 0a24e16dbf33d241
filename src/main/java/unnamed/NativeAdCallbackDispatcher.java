/*
 * Sits between the native loading code and the caller's AuNativeAdListener. Each callback logs
 * under a fixed tag, then posts a task to MainThreadPoster that calls the same method on the
 * stored listener. The tasks read the listener when they run and drop the event if it is null.
 */
package unnamed;

import android.view.View;

import com.mob4399.adunion.listener.AuNativeAdListener;

public class NativeAdCallbackDispatcher extends AdPositionHolder implements AuNativeAdListener {

    /**
     * The posted tasks read this field, so a setListener call made before a task runs changes who
     * receives that event.
     */
    AuNativeAdListener listener;

    public void setListener(AuNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoaded(View view) {
        UnionLog.logInfo("au4399-native", "native ad loaded");
        MainThreadPoster.post(new UnionNativeLoadedTask(this, view));
    }

    @Override
    public void onNativeAdError(String errorMsg) {
        UnionLog.logInfo("au4399-native", errorMsg);
        MainThreadPoster.post(new NativeErrorTask(this,errorMsg));
    }

    @Override
    public void onNativeAdExposure() {
        UnionLog.logInfo("au4399-native", "native ad exposure");
        MainThreadPoster.post(new NativeExposureTask(this));
    }

    @Override
    public void onNativeAdClicked() {
        UnionLog.logInfo("au4399-native", "native ad click");
        MainThreadPoster.post(new NativeClickTask(this));
    }

    @Override
    public void onNativeAdClosed() {
        UnionLog.logInfo("au4399-native", "native ad close");
        MainThreadPoster.post(new NativeCloseTask(this));
    }

}
