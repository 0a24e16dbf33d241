/*
 * A video ad that is loaded, checked with isValid and then shown; VideoCallback reports load,
 * play, click and close, and whether a reward was earned.
 */
package com.valretix.openapi;

import com.valretix.openapi.base.MGNormalAd;

public interface MGVideoAd extends MGNormalAd {

    void show();

    boolean isValid();

    interface VideoCallback {
        void onLoaded();

        void onLoadedFailed(int code, String message);

        void onPlay();

        void onPlayFailed(int code, String message);

        void onReward(boolean rewarded);

        void onClose();

        void onClick();
    }
}
