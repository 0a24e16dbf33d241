package cn.m4399.ad.model.track;

import android.os.Bundle;

/**
 * Reports what happened to an ad (1 impression, 2 click, 3 download started, 4 downloaded,
 * 5 download failed, 20 play started, 21 play ended).
 */
public interface AdEventTracker {
    /**
     * extras may be null. AdMaterial adds them to the tracker url as query parameters.
     */
    void onAdEvent(int event, Bundle extras);
}
