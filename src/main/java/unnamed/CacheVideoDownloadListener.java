/*
 * Handles a cached video ad download for one AdInfo of an AdxCacheManager. On completion it
 * derives file names from the video and HTML URLs, checks that the manager's files exist, reports
 * the ad, and passes completion to the listener the manager keeps for this AdInfo. On failure it
 * either passes the failure to that listener or hands the manager's handler a message to start the
 * next queued video.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.cache.AdxCacheManager;
import com.valretix.common.utils.LogUtil;

public class CacheVideoDownloadListener implements DownloadListener
{
    final AdxCacheManager manager;
    final AdData.AdInfo info;

    public CacheVideoDownloadListener(AdxCacheManager manager, AdData.AdInfo info)
    {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onDownloadProcess(double percent, long newProcess) {
        LogUtil.d("ValretixAds_AdxCacheManager",
                "Download video resource : " + percent);
    }

    @Override
    public void onDownloadCompleted()
    {
        String videoUrl = info.getExtraInfo().getVideoUrl();
        String htmlUrl = info.getExtraInfo().getHtmlUrl();
        // If either URL is empty, the method ends silently and the stored listener receives no
        // callback.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(htmlUrl))
            return;

        String videoName;
        try {
            // Takes the text after the last slash: for a/b/clip.mp4 it gives clip.mp4; with no
            // slash, lastIndexOf returns -1 and the whole URL is used.
            videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        DownloadListener listener = manager.listenerHashMap.get(info);
        boolean videoExist = manager.getVideoFileIsExist(videoName);
        // If the video file is missing, nothing is reported and the listener is not called.
        if (videoExist)
        {
            if (!TextUtils.isEmpty(htmlUrl))
            {
                // A .zip HTML URL needs both the video file and the HTML file named from its URL;
                // any other HTML URL needs only the video file.
                if (htmlUrl.endsWith(".zip"))
                {
                    try {
                        // 下载完成，检查视频和zip文件是否存在
                        String htmlName = htmlUrl.substring(htmlUrl.lastIndexOf("/") + 1);
                        if (manager.getVideoFileIsExist(videoName) && manager.getHtmlFileIsExist(htmlName))
                        {
                            // ADX报告
                            AdxReportHelper.report(info, "04");

                            if (listener != null)
                                listener.onDownloadCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (manager.getVideoFileIsExist(videoName))
                {
                    AdxReportHelper.report(info, "04");

                    if (listener != null)
                        listener.onDownloadCompleted();
                }
            }
            else
            {
                if (listener != null)
                    listener.onDownloadFailed("AdInfo HtmlUrl is empty");
            }
        }
    }

    @Override
    public void onDownloadFailed(String exception)
    {
        // With the video list empty, the failure goes to the stored listener. Otherwise a message
        // with what 1 is passed straight to the handler's handleMessage to move on to the next
        // video.
        if (manager.mVideoList.size() < 1)
        {
            DownloadListener listener = manager.listenerHashMap.get(info);
            if (listener != null)
                listener.onDownloadFailed("onDownloadFailed");
        }
        else
        {
            Message netWorkMessage = new Message();
            netWorkMessage.what = 1;
            manager.mHandler.handleMessage(netWorkMessage);
        }
    }
}
