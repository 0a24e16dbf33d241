/*
 * Posted through MainThreadPoster after a Mintegral reward video closes. If a handler exists, it
 * reloads it and reports a new request with ad type "5".
 */
package unnamed;

class MintegralCloseTask implements Runnable {
    final MintegralRewardListener rewardListener;

    MintegralCloseTask(MintegralRewardListener rewardListener1) {
        this.rewardListener = rewardListener1;
    }

    @Override
    public void run() {
        if (rewardListener.owner.rewardHandler != null) {
            rewardListener.owner.rewardHandler.load();
            AdStatReporter.reportRequest(rewardListener.position, "5");
        }
    }
}
