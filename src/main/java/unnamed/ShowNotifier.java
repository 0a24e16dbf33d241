/*
 * Posted to the UI thread by AdxNativeAd.notifyShown, it calls onAdShow on the interaction
 * listener if one is set.
 */
package unnamed;

class ShowNotifier implements Runnable {

    final AdxNativeAd owner;

    ShowNotifier(AdxNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow();
        }
    }

}
