/*
 * Creates and loads a Baidu interstitial for an activity. It initialises the SDK with the given
 * app key, stores a new InterstitialAd on the interstitial and attaches a fresh inner listener
 * before calling loadAd.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.interstitial.BaiduInterstitial;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

public class InterstitialLoadTask implements Runnable{

    final BaiduInterstitial interstitial;
    final Activity activity;
    final String appKey;
    public InterstitialLoadTask(BaiduInterstitial interstitial,Activity activity,String appKey){
        this.interstitial = interstitial;
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, appKey);
        interstitial.mInterstitialAd = new InterstitialAd(activity, interstitial.thirdPartyBlockId);
        // The listener is attached before loadAd so it can receive the callbacks for this load;
        // BaiduInterstitialShowTask later reads the mInterstitialAd stored here.
        interstitial.mInterstitialAd.setListener(interstitial.new BaiduInterstitialListener());
        LogUtil.d(BaiduInterstitial.TAG, "load ad ");
        interstitial.mInterstitialAd.loadAd();
    }
}
