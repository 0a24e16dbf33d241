/*
 * Runnable that reports a load failure, code 4001 with message Invalid arguments, to the
 * NativeAd's load listener.
 */
package unnamed;

import com.valretix.adx.api.nativead.NativeAd;

public class NativeAdLoadFailRunnable implements Runnable {
    final NativeAd ad;

    public NativeAdLoadFailRunnable(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.mLoadListener.onAdLoadFailed(4001, "Invalid arguments.");
    }
}
