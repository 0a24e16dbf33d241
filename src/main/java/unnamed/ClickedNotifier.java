/*
 * Runnable posted by the proxy to deliver a click; it reads the callback when it runs, and reports
 * the click only when the proxy's enabled flag is set.
 */
package unnamed;

class ClickedNotifier implements Runnable {
  final InterstitialListenerProxy owner;

  ClickedNotifier(InterstitialListenerProxy owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.callback != null) {
      owner.callback.onInterstitialClicked();
      if (owner.enabled) {
        AdStatReporter.reportClick(owner.position, "3");
      }
    }
  }
}
