package unnamed;

/**
 * Runnable posted by AdUnit.tryShow that calls tryShow again; the field named delay holds the
 * overall show timeout.
 */
class ShowRetryTask implements Runnable {

    final AdUnit ad;
    final long delay;

    ShowRetryTask(AdUnit ad, long delay) {
        this.ad = ad;
        this.delay = delay;
    }

    @Override
    public void run() {
        ad.tryShow(delay);
    }
}
