/*
 * Delivers a finished Kuaishou native load to the owning feed. It sets the feed's mStatusCode to
 * 3, then passes the ad list to mLoadListener, if one is set, exactly as received.
 */
package unnamed;

import com.valretix.room_kuaishou.platform.feed.KuaiShouFeed;

import java.util.List;

public class KuaiShouFeedLoadedTask implements Runnable
{

    final KuaiShouFeed.NativeLoadListener feedHolder;
    final List adList;

    public KuaiShouFeedLoadedTask(KuaiShouFeed.NativeLoadListener feedHolder, List adList)
    {
        this.feedHolder = feedHolder;
        this.adList = adList;
    }

    @Override
    public void run()
    {
        // The feed is reached through the listener's feed field. The status is updated before the
        // listener runs, so the listener sees 3.
        feedHolder.feed.mStatusCode = 3;
        if (feedHolder.feed.mLoadListener != null)
        {
            feedHolder.feed.mLoadListener.onAdLoaded(adList);
        }
    }
}
