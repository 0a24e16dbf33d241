/*
 * Posted by GdtVideoAdProvider.onADClose. It asks the same RewardVideoAD for a new video and
 * reports the request for the provider's position.
 */
package unnamed;

class GdtVideoReloadTask implements Runnable {
    final GdtVideoAdProvider parent;

    GdtVideoReloadTask(GdtVideoAdProvider parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // 重新拉取新的视频
        if (parent.rewardAd != null) {
            parent.rewardAd.loadAD();
            AdStatReporter.reportRequest(parent.position, "5");
        }
    }
}
