/*
 * Runs on the looper it is given and turns download result messages into listener callbacks for
 * native ad beans. IconDownloadListener and ImageDownloadListener send messages 1 and 2 on success
 * and 3 and 4 on failure, each with URLs and file names in its Bundle. For every bean in the
 * manager's shared list whose icon or image URL matches, it looks up the listener by block id plus
 * platform name, calls it, and removes the bean from the shared list. A success callback is made
 * only when localFileIsReady holds for both file names.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.listener.NativeDownloadListener;

import java.util.List;

public class DownloadResultHandler extends Handler {

    final NativeDownloadManager downloadManager;

    public DownloadResultHandler(NativeDownloadManager downloadManager, Looper looper) {
        super(looper);
        this.downloadManager = downloadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Icon download success
                Bundle iconBundle = msg.getData();
                // The keys must match the ones IconDownloadListener puts; a missing key gives
                // null.
                String iconUrl = iconBundle.getString("iconUrl");
                String iconFileName = iconBundle.getString("iconName");
                String imageFileName = iconBundle.getString("imageName");
                // Every bean that shares this icon URL is handled, so several ads using one icon
                // are settled by a single message.
                List<NativeAdBean> iconBeanList = NativeDownloadManager.getBeanByIconUrl(iconUrl, NativeDownloadManager.mList);
                if (iconBeanList != null) {
                    for (int i = 0; i < iconBeanList.size(); i++) {
                        NativeAdBean native_ad_bean = iconBeanList.get(i);
                        // If iconFile and imageFile is download successful, then invoke callback.
                        if (NativeDownloadManager.localFileIsReady(iconFileName, imageFileName)) {
                            // The listener key is the plain concatenation of block id and platform
                            // name; for example, "b1" and "adx" give "b1adx".
                            NativeDownloadListener listener = (NativeDownloadListener) NativeDownloadManager.mListenerHashMap.get(native_ad_bean.ourBlockId + native_ad_bean.platformName);
                            if (listener != null) {
                                // Before the listener sees the bean, its URLs are rewritten to
                                // local paths under AD_NATIVE_PLATFORM_PATH plus the file name.
                                // For example, the file name "a.png" becomes that path followed by
                                // "a.png".
                                native_ad_bean.iconUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconFileName;
                                native_ad_bean.imageUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageFileName;
                                listener.onDownloadSucceeded(native_ad_bean);
                            }
                            // The bean leaves the shared list once both files are ready, even when
                            // no listener is registered, so a later message for the same URL no
                            // longer finds it.
                            NativeDownloadManager.mList.remove(native_ad_bean);
                        }
                    }
                }
                break;
            case 2:
                // Image download success
                Bundle imageBundle = msg.getData();
                String image_url_success = imageBundle.getString("imageUrl");
                String iconFileNameImage = imageBundle.getString("iconName");
                String imageFileNameImage = imageBundle.getString("imageName");
                // Same steps as message 1, matched by the image URL instead. Whichever of the two
                // messages arrives while both local files are ready makes the callback.
                List<NativeAdBean> beanList = NativeDownloadManager.getBeanByImageUrl(image_url_success, NativeDownloadManager.mList);
                if (beanList != null) {
                    for (int i = 0; i < beanList.size(); i++) {
                        NativeAdBean native_ad_bean = beanList.get(i);
                        if (NativeDownloadManager.localFileIsReady(iconFileNameImage, imageFileNameImage)) {
                            NativeDownloadListener listener = (NativeDownloadListener) NativeDownloadManager.mListenerHashMap.get(native_ad_bean.ourBlockId + native_ad_bean.platformName);
                            if (listener != null) {
                                native_ad_bean.iconUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconFileNameImage;
                                native_ad_bean.imageUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageFileNameImage;
                                listener.onDownloadSucceeded(native_ad_bean);
                            }
                            NativeDownloadManager.mList.remove(native_ad_bean);
                        }
                    }
                }
                break;
            case 3:
                // Icon download failure
                Bundle iconBundle1 = msg.getData();
                String iconUrl1 = iconBundle1.getString("iconUrl");

                // Only the icon URL is read here. One failed icon fails every bean that uses it,
                // whether or not its image succeeded.
                List<NativeAdBean> iconBeanList1 = NativeDownloadManager.getBeanByIconUrl(iconUrl1, NativeDownloadManager.mList);
                if (iconBeanList1 != null) {
                    for (int i = 0; i < iconBeanList1.size(); i++) {
                        NativeAdBean native_ad_bean1 = iconBeanList1.get(i);
                        // The failed file is not on disk, so the failure is reported and the bean
                        // removed from the list.
                        NativeDownloadListener listener1 = (NativeDownloadListener) NativeDownloadManager.mListenerHashMap.get(native_ad_bean1.ourBlockId + native_ad_bean1.platformName);
                        if (listener1 != null) {
                            listener1.onDownloadFailed(native_ad_bean1);
                        }
                        NativeDownloadManager.mList.remove(native_ad_bean1);
                    }
                }
                break;
            case 4:
                // Image download failure
                Bundle imageBundle1 = msg.getData();
                String image_url_success1 = imageBundle1.getString("imageUrl");
                // A failed image fails every bean that matches its URL in the same way, with no
                // file-readiness check.
                List<NativeAdBean> beanList1 = NativeDownloadManager.getBeanByImageUrl(image_url_success1, NativeDownloadManager.mList);
                if (beanList1 != null) {
                    for (int i = 0; i < beanList1.size(); i++) {
                        NativeAdBean native_ad_bean = beanList1.get(i);
                        NativeDownloadListener listener = (NativeDownloadListener) NativeDownloadManager.mListenerHashMap.get(native_ad_bean.ourBlockId + native_ad_bean.platformName);
                        if (listener != null) {
                            listener.onDownloadFailed(native_ad_bean);
                        }
                        NativeDownloadManager.mList.remove(native_ad_bean);
                    }
                }
                break;
            default:
                break;
        }
        // The message is passed on to the base Handler after processing, including unknown what
        // values, which the switch skips.
        super.handleMessage(msg);
    }

}
