/*
 * Runnable that sets the feed's status to 3 and then hands a loaded list of feed ads to the feed's
 * load listener, if one is set.
 */
package unnamed;

import com.valretix.room_baidu.platform.feed.BaiduFeed;

import java.util.List;

public class FeedLoadedNotifier implements Runnable{

    final BaiduFeed.ProxyListener holder;
    final List ads;
    public FeedLoadedNotifier(BaiduFeed.ProxyListener holder,List ads){
        this.holder = holder;
        this.ads = ads;
    }

    @Override
    public void run() {
        holder.feed.mStatusCode = 3;
        if (holder.feed.mLoadListener != null) {
            holder.feed.mLoadListener.onAdLoaded(ads);
        }
    }
}
