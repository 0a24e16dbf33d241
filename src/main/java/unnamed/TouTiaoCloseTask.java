/*
 * Posted after a TouTiao reward video closes. It walks back through the two listeners to the
 * TouTiaoVideoAd, requests a new video for the same position and reports the request.
 */
package unnamed;

class TouTiaoCloseTask implements Runnable {
    final TouTiaoRewardInteractionListener owner;

    TouTiaoCloseTask(TouTiaoRewardInteractionListener touTiaoInteractionListener) {
        this.owner = touTiaoInteractionListener;
    }

    @Override
    public void run() {
        owner.owner.owner.requestRewardVideo(owner.owner.position);
        AdStatReporter.reportRequest(owner.owner.position, "5");
    }
}
