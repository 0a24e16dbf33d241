/*
 * Runnable that calls showAd on the captured video object each time it is run.
 */
package unnamed;

import com.valretix.room_baidu.platform.video.BaiduVideo;

public class BaiduVideoShowTask implements Runnable {
    final BaiduVideo video;

    public BaiduVideoShowTask(BaiduVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.showAd();
    }
}
