/*
 * Posted to the UI thread by AdxNativeAd.handleClick, it forwards the click to the interaction
 * listener if one is set when it runs.
 */
package unnamed;

class ClickNotifier implements Runnable {

    final AdxNativeAd owner;

    ClickNotifier(AdxNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick();
        }
    }

}
