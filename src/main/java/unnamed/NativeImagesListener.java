/*
 * Download callback for a native ad's assets. Each completion recounts how many of the ad's image
 * URLs have a cached file under the native root path. Once all of them do and the icon file is
 * cached too, it forwards completion to the listener stored for this ad in the cache manager's
 * map. Failures go straight to that listener with their message.
 */
package unnamed;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.common.utils.IdsUtil;

import java.util.List;

/**
 * 原生广告图片下载监听，所有图片及图标都已缓存时回调加载成功
 */
public class NativeImagesListener implements DownloadListener {

    final AdxCacheManager cacheManager;
    final AdData.AdInfo adInfo;

    public NativeImagesListener(AdxCacheManager cacheManager, AdData.AdInfo adInfo) {
        this.cacheManager = cacheManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double progress, long currentSize) {

    }

    @Override
    public void onDownloadCompleted() {
        List<String> imgUrls = adInfo.getExtraInfo().getImgUrls();
        int urlSize = imgUrls.size();
        int isReadySize = 0;
        // The final check runs only when the count reaches the list size; for example, with 3 URLs
        // and one not yet cached the count stops at 2 and nothing is forwarded, and an empty list
        // never enters the loop.
        for (String url : imgUrls) {
            if (AdxCacheManager.getImageFileIsExist(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(url))) {
                isReadySize++;
                if (isReadySize == urlSize) {
                    if (AdxCacheManager.getImageFileIsExist(ValretixAdsConfig.AD_NATIVE_ROOT_PATH + IdsUtil.getFileAllNameByUrl(adInfo.getBasicInfo().getIconUrl()))) {
                        DownloadListener listener = cacheManager.listenerHashMap.get(adInfo);
                        if (listener != null) {
                            listener.onDownloadCompleted();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        DownloadListener listener = cacheManager.listenerHashMap.get(adInfo);
        if (listener != null) {
            listener.onDownloadFailed(errorMsg);
        }
    }
}
