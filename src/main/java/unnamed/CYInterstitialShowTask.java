/*
 * Shows a Kuaishou full-screen video ad that the load path placed in mFullScreenVideoAd for a
 * KuaiShou_CYInterstitial. When the ad exists and isAdEnable is true, it reports event "14",
 * attaches an interaction listener that carries our block id and the third-party id, then shows
 * the ad in the given activity with the given VideoPlayConfig. Each failure path sets statusCode
 * to 4 and sends SHOW_ERROR with blockId to mListener when it is set.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.platform.interstitial.KuaiShou_CYInterstitial;

public class CYInterstitialShowTask implements Runnable
{

    final KuaiShou_CYInterstitial interstitial;
    final String blockId;
    final String thirdPartyBlockId;
    final Activity activity;
    final VideoPlayConfig config;

    public CYInterstitialShowTask(KuaiShou_CYInterstitial interstitial, String blockId, String thirdPartyBlockId, Activity activity, VideoPlayConfig config)
    {
        this.interstitial = interstitial;
        this.blockId = blockId;
        this.thirdPartyBlockId = thirdPartyBlockId;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run()
    {
        // A null ad and an ad whose isAdEnable is false both go to the failure branch below.
        if (interstitial.mFullScreenVideoAd != null && interstitial.mFullScreenVideoAd.isAdEnable())
        {
            // The event is reported before the try block, so it is still sent if attaching the
            // listener or showing the ad throws.
            interstitial.reportEvent("14");
            try
            {
                // The listener is attached before showAd so that callbacks raised by the show
                // reach this interstitial with both ids.
                interstitial.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interstitial.new KuaiShouCYAdInteractionListener(blockId, thirdPartyBlockId));
                interstitial.mFullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
            catch (Exception e)
            {
                LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error : " + e.getMessage());
                interstitial.statusCode = 4;
                if (interstitial.mListener != null)
                {
                    interstitial.mListener.onAdFailed(
                            blockId,
                            ValretixAdsError.SHOW_ERROR,
                            "Unknown error : " + e.getMessage());
                }
            }
        }
        else
        {
            LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null)
            {
                interstitial.mListener.onAdFailed(
                        blockId,
                        ValretixAdsError.SHOW_ERROR,
                        "Unknown error!");
            }
        }
    }
}
