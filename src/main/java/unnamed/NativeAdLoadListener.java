/*
 * Per-block load callback for the native ad. Either result, success or failure, pops the head of
 * the realize's download list and posts what 1 to its handler so the next queued block starts
 * loading. On success the ad info becomes a NativeAdBean cached under this block id, and the
 * block's registered listener is told the cache is ready; on failure that listener gets an
 * internal error.
 */
package unnamed;

import android.os.Message;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.room_uniplay.platform.nativead.UniplayNativeRealize;
import com.uniplay.adsdk.AdNativeListener;
import com.uniplay.adsdk.info.NativeAdInfo;

/**
 * 加载listener
 *
 */
public class NativeAdLoadListener implements AdNativeListener {

    public NativeAdLoadListener(UniplayNativeRealize realize_, String blockId_) {
        realize = realize_;
        blockId = blockId_;
    }

    @Override
    public void onAdFailed(String errorMessage) {
        LogUtil.d("ValretixAds_UniplayNativeRealize", "onAdFailed:"+errorMessage);
        // Popping the head and re-posting is what advances the queue; without it no further queued
        // block would load.
        if(!realize.mDownloadList.isEmpty()){
            realize.mDownloadList.removeFirst();
            Message msg = new Message();
            msg.what = 1;
            realize.mHandler.sendMessage(msg);
        }
        if(realize.mListenerMap.containsKey(blockId)){

            InterstitialAdEventListener listener = realize.mListenerMap.get(blockId);
            listener.onAdFailed(blockId,ValretixAdsError.INTERNAL_ERROR, errorMessage);

        }

    }

    @Override
    public void onAdRecieved(String message, NativeAdInfo adInfo) {
        LogUtil.d("ValretixAds_UniplayNativeRealize", "onAdRecieved");
        if(!realize.mDownloadList.isEmpty()){
            realize.mDownloadList.removeFirst();
            Message msg = new Message();
            msg.what = 1;
            realize.mHandler.sendMessage(msg);
        }


        // A null adInfo leaves nothing cached and sends no callback, even though the queue has
        // already advanced.
        if(adInfo != null){
            LogUtil.d("ValretixAds_UniplayNativeRealize", "icon："+adInfo.getIcon_url() + "   image:"
                    + adInfo.getImage_url() + "   title:"
                    + adInfo.getTitle() + "   desc:" + adInfo.getDesc());
            NativeAdBean bean = new NativeAdBean();
            bean.platformName = "Uniplay";
            bean.iconUrl = adInfo.getIcon_url();
            bean.imageUrl = adInfo.getImage_url();
            bean.title = adInfo.getTitle() == null ? "":adInfo.getTitle();
            bean.desc = adInfo.getDesc() == null ? "":adInfo.getDesc();
            bean.adId = "";
            // clickUrl carries the ad's index as text rather than a URL; for example, index 3 is
            // stored as "3".
            bean.clickUrl = String.valueOf( adInfo.getIndex());
            bean.ourBlockId = blockId;

            NativeCacheManager.getInstance().putNativeBean(blockId, bean);
            if(realize.mListenerMap.containsKey(blockId)){
                InterstitialAdEventListener listener = realize.mListenerMap.get(blockId);

                listener.onCacheReady(blockId);

            }
        }
    }
    final UniplayNativeRealize realize;
    final String blockId;
}
