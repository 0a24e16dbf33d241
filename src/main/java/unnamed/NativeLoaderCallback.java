/*
 * Listener handed to each adapter for one position. It passes success and user events to the
 * loader's current dispatcher, and turns each failure into either a call to advance() or one final
 * error.
 */
package unnamed;

import android.view.View;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.AuNativeAdListener;

class NativeLoaderCallback implements AuNativeAdListener {

    final NativeAdLoader loader;
    final AdPosition adPosition;

    NativeLoaderCallback(final NativeAdLoader nativeLoader, final AdPosition adPosition) {
        this.loader = nativeLoader;
        this.adPosition = adPosition;
    }

    public void onNativeAdLoaded(final View adView) {
        this.loader.dispatcher.onNativeAdLoaded(adView);
        // A success resets the run of failures, so counting starts from zero on the next load.
        this.loader.failCount = 0;
        AdPositionLogger.logLoadSuccess(NativeAdLoader.TAG, this.adPosition);
    }

    public void onNativeAdError(final String errorMsg) {
        (this.loader).failCount++;
        AdPositionLogger.logLoadError(NativeAdLoader.TAG, this.loader.failCount, this.loader.currentIndex, this.adPosition, errorMsg);
        // With positionCount 3, the first two errors call advance(), and the third reports to the
        // caller and resets failCount to 0.
        if ((this.loader).failCount >= (this.loader).positionCount) {
            (this.loader).dispatcher.onNativeAdError(errorMsg);
            (this.loader).failCount = 0;
            return;
        }
        (this.loader).advance();
    }

    public void onNativeAdExposure() {
        (this.loader).dispatcher.onNativeAdExposure();
    }

    public void onNativeAdClicked() {
        (this.loader).dispatcher.onNativeAdClicked();
    }

    public void onNativeAdClosed() {
        (this.loader).dispatcher.onNativeAdClosed();
    }
}
