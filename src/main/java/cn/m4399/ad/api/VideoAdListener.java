package cn.m4399.ad.api;

/**
 * What happens to a shown video ad; onVideoPlayCompleted is the reward.
 */
public abstract class VideoAdListener extends AdListener {
    /**
     * Every callback is a no-op by default; override only the needed ones.
     */
    public void onVideoPlayerCreated() {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPlayCompleted() {
    }

    public void onAdHided(boolean hided) {
    }
}
