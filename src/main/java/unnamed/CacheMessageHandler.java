/*
 * Starts the next queued cache download for an AdxCacheManager on a given Looper. Message what 1,
 * 2 and 3 each take the head of the manager's video, interstitial or native list and pass it to
 * the matching download method; other values do nothing. Each message starts at most one download,
 * so the next one needs another message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.common.utils.LogUtil;

public class CacheMessageHandler extends Handler
{
    final AdxCacheManager manager;

    public CacheMessageHandler(AdxCacheManager manager, Looper looper)
    {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        // The base dispatch runs any posted callback or handleMessage first; the switch then acts
        // on what for every message.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 2:
                LogUtil.i("ValretixAds_AdxCacheManager", "DOWNLOAD_INTERSTITIAL_NEXT: " + manager.mInterstitialList.size());
                if (manager.mInterstitialList.size() > 0)
                {
                    // The head becomes the current interstitial before it is removed and
                    // downloaded.
                    manager.mInterstitialAdInfo = manager.mInterstitialList.getFirst();
                    manager.mInterstitialList.removeFirst();
                    manager.downloadInterstitial(manager.mInterstitialAdInfo);
                }
                break;
            case 3:
                LogUtil.i("ValretixAds_AdxCacheManager", "DOWNLOAD_NATIVE_NEXT: " + manager.mNativeList.size());
                if (manager.mNativeList.size() > 0)
                {
                    AdData.AdInfo ad = manager.mNativeList.getFirst();
                    // Native ads are also stored in mNativeMap by pBlockId, so a later native ad
                    // with the same id replaces the earlier entry.
                    manager.mNativeMap.put(ad.getpBlockId(), ad);
                    manager.mNativeList.removeFirst();
                    manager.downloadNative(ad);
                }
                break;
            case 1:
                LogUtil.i("ValretixAds_AdxCacheManager", "DOWNLOAD_VIDEO_NEXT: " + manager.mVideoList.size());
                if (manager.mVideoList.size() > 0)
                {
                    manager.mVideoAdInfo = manager.mVideoList.getFirst();
                    manager.mVideoList.removeFirst();
                    manager.downloadVideo(manager.mVideoAdInfo);
                }
                break;
            default:
                break;
        }

    }
}
