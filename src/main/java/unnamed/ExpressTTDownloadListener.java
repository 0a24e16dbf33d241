/*
 * Logs the download and install progress of an app promoted by an express native ad, writing one
 * verbose line for each state change.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;

class ExpressTTDownloadListener implements TTAppDownloadListener {
    /**
     * onDownloadActive can fire repeatedly during one download, and this flag limits its log to
     * the first call. Nothing here resets it, so a download that pauses and then resumes logs no
     * second active line from this listener.
     */
    private boolean downloadStarted;
    final ExpressTTNativeAdInstance outer;

    ExpressTTDownloadListener(ExpressTTNativeAdInstance outerP) {
        outer = outerP;
    }

    @Override
    public void onIdle() {
        LogUtil.v("ExpressTTNativeAdInstance#onIdle: 点击开始下载");
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        // 只在第一次回调时打印日志
        if (!downloadStarted) {
            downloadStarted = true;
            LogUtil.v("ExpressTTNativeAdInstance#onDownloadActive: 下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadFailed: 下载失败，点击重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdInstance#onInstalled: 安装完成，点击图片打开");
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadFinished: 点击安装");
    }
}
