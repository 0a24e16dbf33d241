/*
 * Starts loading an interstitial ad for UniplayInterstitial. It creates the SDK ad object on the
 * first run and reuses it on later runs. Requests are throttled through the shared timeStamp
 * field. A request that passes the throttle reports event "03", sets statusCode 1, records the
 * time and calls loadInterstitialAd(); a throttled request only logs a warning.
 */
package unnamed;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_uniplay.platform.interstitial.UniplayInterstitial;
import com.uniplay.adsdk.InterstitialAd;

public class InterstitialPreloadTask implements Runnable {

    final UniplayInterstitial interstitial;
    final Activity activity;

    public InterstitialPreloadTask(UniplayInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.interstitial.mInterstitialAd == null) {
            // 防止mInterstitialAd被多次实例化
            this.interstitial.mInterstitialAd = new InterstitialAd(this.activity, this.interstitial.mAppkey);
            this.interstitial.mInterstitialAd.setInterstitialAdListener(this.interstitial.new InterstitialAdCallback());
        }
        // 两次请求之间至少间隔7秒
        if (System.currentTimeMillis() - this.interstitial.timeStamp >= 7000L) {
            this.interstitial.reportEvent("03");
            this.interstitial.statusCode = 1;
            // The time is stamped only when a request is actually made, so skipped calls do not
            // push back the next allowed request.
            this.interstitial.timeStamp = System.currentTimeMillis();
            this.interstitial.mInterstitialAd.loadInterstitialAd();
        } else {
            LogUtil.w(UniplayInterstitial.TAG, "UniPlay must request interval 7 seconds!!!");
        }
    }
}
