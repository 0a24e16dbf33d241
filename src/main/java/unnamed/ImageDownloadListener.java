/*
 * Handles the end of an image download task for a native ad bean. It removes the task from the
 * manager's image task map, keyed by image URL, then posts what 2 on success or what 4 on failure
 * to the manager's handler. The Bundle holds the image URL and both file names under the keys
 * DownloadResultHandler reads, and the handler decides whether the bean is complete.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.adx.listener.NativeDownloadTaskListener;
import com.valretix.common.utils.LogUtil;

public class ImageDownloadListener implements NativeDownloadTaskListener {

    final NativeDownloadManager downloadManager;

    public ImageDownloadListener(NativeDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void onDownLoadSucceed(final NativeAdBean imageBean, final String iconFileName, final String imageFileName) {
        // The map entry is cleared before the message is posted, so the image URL is no longer
        // pending when the handler processes it.
        if (downloadManager.mImageHashMap.containsKey(imageBean.imageUrl)) {
            LogUtil.d("ValretixAds_NativeDownloadManager", "Image download success, remove image download task.");
            downloadManager.mImageHashMap.remove(imageBean.imageUrl);
        }

        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putString("imageUrl", imageBean.imageUrl);
        data.putString("iconName", iconFileName);
        data.putString("imageName", imageFileName);
        msg.setData(data);
        downloadManager.mHandler.sendMessage(msg);
    }

    @Override
    public void onDownLoadFailure(NativeAdBean imageBean, String iconFileName, String imageFileName) {
        if (downloadManager.mImageHashMap.containsKey(imageBean.imageUrl)) {
            LogUtil.d("ValretixAds_NativeDownloadManager", "Image download failure, remove image download task. " + imageFileName);
            downloadManager.mImageHashMap.remove(imageBean.imageUrl);
        }

        // The file names are included on failure as well, although only "imageUrl" is read for
        // what 4.
        Message msg = new Message();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putString("imageUrl", imageBean.imageUrl);
        data.putString("iconName", iconFileName);
        data.putString("imageName", imageFileName);
        msg.setData(data);
        downloadManager.mHandler.sendMessage(msg);
    }

}
