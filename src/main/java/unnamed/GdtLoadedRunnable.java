/*
 * Runnable that gives the GDT adapter's current banner view to its listener and reports the load
 * to AdStatReporter. Both steps are skipped when no listener is set.
 */
package unnamed;

class GdtLoadedRunnable implements Runnable {

    final GdtBannerAd bannerAd;

    GdtLoadedRunnable(GdtBannerAd gdtBannerAd) {
        this.bannerAd = gdtBannerAd;
    }

    @Override
    public void run() {
        if (Preconditions.isNotNull(this.bannerAd.listener)) {
            this.bannerAd.listener.onBannerLoaded(this.bannerAd.bannerView);
            AdStatReporter.reportLoaded(this.bannerAd.position, "1");
        }
    }
}
