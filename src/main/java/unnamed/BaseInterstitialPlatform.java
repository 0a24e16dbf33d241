/*
 * Shared state for interstitial platforms: a loaded flag, and a listener proxy built with
 * reporting enabled, so that the clicks it forwards are reported.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseInterstitialPlatform implements InterstitialPlatform {
    protected AtomicBoolean loaded = new AtomicBoolean(false);
    protected InterstitialListenerProxy listenerProxy = new InterstitialListenerProxy(true);

    @Override
    public void destroy() {
    }
}
