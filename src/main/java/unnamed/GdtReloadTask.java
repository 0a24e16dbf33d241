/*
 * Runnable posted after an ad closes; it runs the platform's loadAd to fetch a new ad and reports
 * a request for the position.
 */
package unnamed;

class GdtReloadTask implements Runnable {
    final GdtInterstitialListener owner;

    GdtReloadTask(GdtInterstitialListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loadAd();
        AdStatReporter.reportRequest(owner.owner.position, "3");
    }
}
