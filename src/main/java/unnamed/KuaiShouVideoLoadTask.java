/*
 * Loads a Kuaishou reward video for a KuaiShouVideoV2. After SDK init, it stores the SDK ad
 * manager in video.adRequestManager and, if that manager is non-null, requests a reward video for
 * the numeric block id with the video's RewardVideoLoadListener. A null manager and any Throwable
 * during the request both set mStatusCode to 4 and report THIRD_PARTY_ERROR with mOurBlockId to
 * mVideoEventListener when it is set.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.platform.video.KuaiShouVideoV2;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouClient;

public class KuaiShouVideoLoadTask implements Runnable
{

    final KuaiShouVideoV2 video;
    final Activity activity;
    final String appId;
    final String blockId;

    public KuaiShouVideoLoadTask(KuaiShouVideoV2 video, Activity activity, String appId, String blockId)
    {
        this.video = video;
        this.activity = activity;
        this.appId = appId;
        this.blockId = blockId;
    }

    @Override
    public void run()
    {
        KuaiShouClient.initSDK(activity, appId);
        // The manager is written to the video even when it is null, replacing any earlier value.
        video.adRequestManager = KsAdSDK.getAdManager();
        if (null != video.adRequestManager)
        {
            try
            {
                // A block id such as "10086" becomes 10086L. A non-numeric id makes parseLong
                // throw, which becomes a load failure.
                AdScene adScene = new AdScene(Long.parseLong(blockId));
                video.adRequestManager.loadRewardVideoAd(adScene, video.new RewardVideoLoadListener(null));
            }
            catch (Throwable t)
            {
                LogUtil.e("ValretixAds_KuaiShouVideo", "Unknown error for load ad: " + t.getMessage());
                video.mStatusCode = 4;
                if (video.mVideoEventListener != null)
                {
                    video.mVideoEventListener.onAdLoadFailed(
                            video.mOurBlockId,
                            ValretixAdsError.THIRD_PARTY_ERROR,
                            "Unknown error for load ad: " + t.getMessage());
                }
            }
        }
        else
        {
            LogUtil.w("ValretixAds_KuaiShouVideo", "KuaiShow: Ad platform is not available.");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null)
            {
                video.mVideoEventListener.onAdLoadFailed(
                        video.mOurBlockId,
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Ad platform is not available.");
            }
        }
    }
}
