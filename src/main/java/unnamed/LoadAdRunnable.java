package unnamed;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

/**
 * Starts the Mintegral SDK once per process (app id = the supplier's secret, app key = its key),
 * then tells the adapter's init callback, which loads.
 */
public class LoadAdRunnable implements Runnable {

    final MTGFeedAdAdapter adapter;
    final Context context;

    public LoadAdRunnable(MTGFeedAdAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The same process-wide flag as the interstitial path. It is set before init, so a
            // failed init is reported once and not retried.
            if (!ValretixAdsConfig.mintegralStatus) {
                ValretixAdsConfig.mintegralStatus = true;
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                sdk.init(sdk.getMTGConfigurationMap(adapter.mThirdPartyAppSecret, adapter.mThirdPartyAppKey),
                        context.getApplicationContext());
            }
        } catch (Throwable e) {
            // Any throwable from init becomes error -1 with its text, and onComplete is then
            // skipped.
            adapter.mInitSDKCallback.onError(-1, String.valueOf(e));
            return;
        }
        // Also reached when the SDK was already started, so the load still goes ahead.
        adapter.mInitSDKCallback.onComplete();
    }
}
