/*
 * Requests native feed ads from Kuaishou for a KuaiShouFeed. SDK init, scene building and the
 * request all sit inside one try block. Results arrive through the feed's NativeLoadListener. Any
 * exception sets mStatusCode to 4 and reports -1 to mLoadListener when it is set.
 */
package unnamed;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.platform.feed.KuaiShouFeed;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouClient;

public class KuaiShouFeedLoadTask implements Runnable
{

    final KuaiShouFeed feed;

    public KuaiShouFeedLoadTask(KuaiShouFeed feed)
    {
        this.feed = feed;
    }

    @Override
    public void run()
    {
        try
        {
            KuaiShouClient.initSDK(feed.mContext, feed.mThirdPartyAppKey);
            AdScene adScene = new AdScene(Long.parseLong(feed.mThirdPartyBlockId));
            int requestCount = feed.mFeedAdParams.getAdCount();
            // The requested count is clamped to the range 0..3. For example, 5 becomes 3, -2
            // becomes 0, and 2 stays 2.
            if (requestCount <= 0)
            {
                requestCount = 0;
            }
            else if (requestCount > 3)
            {
                requestCount = 3;
            }
            adScene.adNum = requestCount;
            // A NativeLoadListener is created on this feed with a null argument, so loaded ads
            // report back to the same KuaiShouFeed.
            KsAdSDK.getAdManager().loadNativeAd(adScene, feed.new NativeLoadListener(null));
        }
        catch (Exception e)
        {
            LogUtil.e("ValretixAds_KuaiShouFeed", "Unknown error for load ad: " + e.getMessage());
            feed.mStatusCode = 4;
            if (feed.mLoadListener != null)
            {
                feed.mLoadListener.onAdError(-1, "Unknown error for load ad: " + e.getMessage());
            }
        }
    }
}
