/*
 * Fails every pending interstitial load at once. While holding the lock on the strategy's
 * mLoadCallbackIds, it looks up each id's listener in mAdLoadListeners, calls onAdLoadFailed with
 * code 5001 and "Invalid config.", then clears the ids.
 */
package unnamed;

import com.valretix.ValretixInterstitialAd;
import com.valretix.core.strategy.InsertAdStrategy;

import java.util.Iterator;

public class InsertAdLoadFailureNotifier implements Runnable {

    final InsertAdStrategy strategy;

    public InsertAdLoadFailureNotifier(InsertAdStrategy insertAdStrategy) {
        this.strategy = insertAdStrategy;
    }

    @Override
    public void run() {
        synchronized (this.strategy.mLoadCallbackIds) {
            Iterator it = this.strategy.mLoadCallbackIds.iterator();
            while (it.hasNext()) {
                ValretixInterstitialAd.AdLoadListener listener = (ValretixInterstitialAd.AdLoadListener) this.strategy.mAdLoadListeners.get(it.next());
                if (listener != null) {
                    listener.onAdLoadFailed("", 5001, "Invalid config.");
                }
            }
            // Ids with no registered listener get no callback but are still cleared.
            this.strategy.mLoadCallbackIds.clear();
        }
    }
}
