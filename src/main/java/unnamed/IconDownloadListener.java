/*
 * Handles the end of an icon download task for a native ad bean. It drops the task from the
 * manager's icon task map, which is keyed by icon URL, then sends a message to the manager's
 * handler. Success sends what 1 and failure sends what 3. Each Bundle carries the icon URL and
 * both file names under the keys that DownloadResultHandler reads, so the reporting step runs on
 * the handler's looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.adx.listener.NativeDownloadTaskListener;
import com.valretix.common.utils.LogUtil;

public class IconDownloadListener implements NativeDownloadTaskListener {

    final NativeDownloadManager downloadManager;

    public IconDownloadListener(NativeDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void onDownLoadSucceed(NativeAdBean icon_bean, String iconFileName, String imageFileName) {
        // The entry is removed before the message is sent, so when the handler runs, the icon URL
        // is no longer listed as a pending task.
        if (downloadManager.mIconHashMap.containsKey(icon_bean.iconUrl)) {
            LogUtil.d("ValretixAds_NativeDownloadManager", "Icon download success, remove icon download task");
            downloadManager.mIconHashMap.remove(icon_bean.iconUrl);
        }

        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("iconUrl", icon_bean.iconUrl);
        data.putString("iconName", iconFileName);
        data.putString("imageName", imageFileName);
        msg.setData(data);
        downloadManager.mHandler.sendMessage(msg);
    }

    @Override
    public void onDownLoadFailure(NativeAdBean icon_bean, String iconFileName, String imageFileName) {
        if (downloadManager.mIconHashMap.containsKey(icon_bean.iconUrl)) {
            LogUtil.d("ValretixAds_NativeDownloadManager", "Icon download failure, remove icon download task. " + iconFileName);
            downloadManager.mIconHashMap.remove(icon_bean.iconUrl);
        }
        // Both file names are sent on failure too, although the handler's failure branch reads
        // only the icon URL.
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("iconUrl", icon_bean.iconUrl);
        data.putString("iconName", iconFileName);
        data.putString("imageName", imageFileName);
        msg.setData(data);
        downloadManager.mHandler.sendMessage(msg);
    }

}
