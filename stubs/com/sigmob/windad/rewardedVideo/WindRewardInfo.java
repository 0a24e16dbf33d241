// Stand-in for the Sigmob ad SDK's reward result (com.sigmob.windad.rewardedVideo.WindRewardInfo).
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public String toString() {
        return "complete=" + complete;
    }
}
