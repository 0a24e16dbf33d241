/*
 * Download callback for one interstitial ad's image. On completion it derives the cached file name
 * from the first image URL. When that file exists, it reports the ad and passes completion to the
 * listener stored for this ad in the cache manager's map. On failure it passes the failure on if
 * the interstitial list is empty, and otherwise hands message 2 to the manager's handler.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.AdxAdInterstitialSDK;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.common.utils.IdsUtil;

/**
 * 插屏图片下载监听，图片存在时上报并回调加载成功通知
 */
public class CacheImageListener implements DownloadListener {

    final AdxCacheManager cacheManager;
    final AdData.AdInfo adInfo;


    public CacheImageListener(AdxCacheManager cacheManager, AdData.AdInfo info) {
        this.cacheManager = cacheManager;
        this.adInfo = info;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double progress, long currentSize) {

    }

    @Override
    public void onDownloadCompleted() {
        // Only the first image URL is checked; an exception while deriving the file name ends the
        // callback with no forwarding.
        String imageUrl = adInfo.getExtraInfo().getImgUrls().get(0);
        String imageFileName;
        try {
            imageFileName = IdsUtil.getFileAllNameByUrl(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (AdxAdInterstitialSDK.isImageFileExist(imageFileName)) {
            AdxReportHelper.report(adInfo, "04");
            DownloadListener listener = cacheManager.listenerHashMap.get(adInfo);
            if (listener != null) {
                listener.onDownloadCompleted();
            }
        }
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        // With an empty interstitial list the failure goes straight to the listener; otherwise
        // handleMessage is called directly rather than posted, so it runs on the current thread.
        if (cacheManager.mInterstitialList.size() < 1) {
            DownloadListener listener = cacheManager.listenerHashMap.get(adInfo);
            if (listener != null) {
                listener.onDownloadFailed("onDownloadFailed");
            }
        } else {
            Message message = new Message();
            message.what = 2;
            cacheManager.mHandler.handleMessage(message);
        }
    }
}
