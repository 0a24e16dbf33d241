/*
 * Requests a Kuaishou full-screen video ad for a KuaiShou_CYInterstitialV2 and follows the same
 * steps as the non-V2 task. The SDK is initialised, the block id becomes an AdScene, and the
 * interstitial's own request listener receives the result. Any exception while building or sending
 * the request sets statusCode to 4 and reports THIRD_PARTY_ERROR with mOurBlockId.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.platform.interstitial.KuaiShou_CYInterstitialV2;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouClient;

public class CYInterstitialV2LoadTask implements Runnable
{

    final KuaiShou_CYInterstitialV2 interstitial;
    final Activity activity;
    final String appId;
    final String blockId;

    public CYInterstitialV2LoadTask(KuaiShou_CYInterstitialV2 interstitial, Activity activity, String appId, String blockId)
    {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appId = appId;
        this.blockId = blockId;
    }

    @Override
    public void run()
    {
        KuaiShouClient.initSDK(activity, appId);
        try
        {
            // Long.parseLong means a block id such as "10086" works. Text or null throws, and the
            // catch turns that into a failure callback.
            AdScene adScene = new AdScene(Long.parseLong(blockId));
            // The listener is an inner instance of this interstitial, so the SDK response updates
            // this object.
            KsAdSDK.getAdManager().loadFullScreenVideoAd(adScene, interstitial.new KuaiShouCYAdRequestListener());
        }
        catch (Exception e)
        {
            LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error for load ad: " + e.getMessage());
            interstitial.statusCode = 4;
            if (interstitial.mListener != null)
            {
                interstitial.mListener.onAdFailed(
                        interstitial.mOurBlockId,
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Unknown error for load ad: " + e.getMessage());
            }
        }
    }
}
