package unnamed;

import android.app.Activity;

import com.valretix.room_xinyi.platform.interstitial.XinYiInterstitial;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

/**
 * Starts the XY SDK and loads the full-screen unit of the third-party block id. An ad still cached
 * for the unit counts as loaded at once, since the unit's load asks nothing then.
 */
public class XinYiInterstitialLoadTask implements Runnable {

    final XinYiInterstitial interstitial;
    final Activity activity;
    final String blockId;

    public XinYiInterstitialLoadTask(XinYiInterstitial interstitial, Activity activity, String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // The SDK is initialised on every load, before the unit is built.
        XinYiSDKController.getInstance(activity.getApplicationContext()).init();
        interstitial.mProxyListener = interstitial.new InterstitialProxyListener();
        // Each load makes a new unit that replaces any earlier one. The listener is set before
        // load() so load callbacks reach the proxy.
        interstitial.mInsert = new AdUnit(blockId, AdUnit.INTERSTITIAL);
        interstitial.mInsert.setListener(interstitial.mProxyListener);
        if (interstitial.mInsert.isLoaded()) {
            interstitial.mProxyListener.onLoaded();
        } else {
            interstitial.mInsert.load();
        }
    }
}
