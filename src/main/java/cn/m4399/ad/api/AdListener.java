package cn.m4399.ad.api;

/**
 * What happens to a shown ad; override the events of interest.
 */
public abstract class AdListener {
    public void onAdImpressed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    /**
     * AdErrorReporter passes the resolved text of a string resource here.
     */
    public void onAdError(String message) {
    }
}
