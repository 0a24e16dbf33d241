/*
 * Posted to the UI thread by ConfigLoadListener.onFinished, it hands the loaded ad list to the
 * outward listener, or does nothing if none is set.
 */
package unnamed;

import java.util.List;

class AdLoadedNotifier implements Runnable {

    final List data;
    final ConfigLoadListener owner;

    AdLoadedNotifier(ConfigLoadListener owner, List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.adImpl.mOutwardAdListener != null) {
            owner.adImpl.mOutwardAdListener.onAdLoaded(data);
        }
    }

}
